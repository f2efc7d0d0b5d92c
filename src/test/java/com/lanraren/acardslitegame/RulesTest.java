/*
 * Checks the game's plain rules without any screen. It covers how a guessed card scores against
 * the drawn one, what a Mazo holds and deals, how DataToShow turns a game's counts into rounded
 * percentages, how StadisticsController picks the best game and averages, and how PlayerPullParser
 * turns an XML feed into Player objects. Each test builds its inputs by hand, so every expected
 * number can be traced from the arguments alone.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game and its statistics rest on: matching, the deck, percentages, the best game, averages, the feed. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Gives each test a fresh folder for its feed files, and deletes it after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a guessed card through the no-argument constructor, with only number and suit set, so
	 * it carries no face image.
	 */
	private static Carta guess(String num, String pal) {
		Carta guess = new Carta();
		guess.setNum(num);
		guess.setPal(pal);
		return guess;
	}

	@Test
	public void aGuessScoresFullNumberSuitOrNothingAndAJokerOnlyMatchesAJoker() {
		Carta sevenOfHearts = new Carta("7", "COR", R.drawable.setc);
		// The score rule is 3 for number and suit, 1 for number only, 2 for suit only and 0
		// otherwise. A joker guess ("0","0") scores 0 against a normal card and 3 only against a
		// joker.
		assertEquals(3, guess("7", "COR").isEqual(sevenOfHearts));
		assertEquals(1, guess("7", "PIC").isEqual(sevenOfHearts));
		assertEquals(2, guess("K", "COR").isEqual(sevenOfHearts));
		assertEquals(0, guess("K", "PIC").isEqual(sevenOfHearts));
		assertEquals(0, guess("0", "0").isEqual(sevenOfHearts));
		Carta joker = new Carta("0", "0", R.drawable.joker1);
		assertEquals(3, guess("0", "0").isEqual(joker));
		assertEquals(0, guess("7", "COR").isEqual(joker));
	}

	@Test
	public void theDeckHoldsEachCardOnceIsShuffledAndDealsFromTheTop() {
		Mazo mazo = new Mazo();
		List<String> built = new ArrayList<String>();
		for (Carta c : mazo.mazo)
			built.add(c.toString());
		assertEquals(52, new HashSet<String>(built).size());
		assertTrue(built.contains("A//PIC") && built.contains("10//DIA") && built.contains("K//TRE"));
		mazo.barajar();
		List<String> shuffled = new ArrayList<String>();
		Set<Integer> faces = new HashSet<Integer>();
		while (!mazo.isEmpt()) {
			Carta top = mazo.getLast();
			// The top card is the one at index 0, so getLast and removeLast both work on the
			// list's start, and 52 draws empty the deck.
			assertSame(top, mazo.mazo.get(0));
			shuffled.add(top.toString());
			faces.add(top.getRef());
			mazo.removeLast();
		}
		// 52 distinct drawable refs show that every card has its own face image.
		assertEquals(52, faces.size());
		assertEquals(new HashSet<String>(built), new HashSet<String>(shuffled));
		// The same cards in a different order prove that barajar moved them.
		assertNotEquals(built, shuffled);

		Mazo withJokers = new Mazo();
		// anadirjoker adds two cards: 52 + 2 = 54.
		withJokers.anadirjoker();
		assertEquals(54, withJokers.getlenght());
	}

	@Test
	public void percentagesUseTheDeckMarkedOnTheDayAndRoundToTwoDecimals() {
		// The arguments are cards, full hits, numbers, suits, day with deck mark, and time. A day
		// ending in X counts against 54 cards, so 27 / 54 = 50%. A day ending in Z counts against
		// 52 cards, so 27 / 52 = 51.92%.
		DataToShow jokerGame = new DataToShow(27, 3, 5, 7, "01/12/26X", "1:00");
		assertEquals(50.0f, jokerGame.percentcards(), 0f);
		assertEquals(51.92f, new DataToShow(27, 3, 5, 7, "01/12/26Z", "1:00").percentcards(), 0f);
		// Hit percentages are taken over the cards played: 3 / 27 = 11.11, 5 / 27 = 18.52 and 7 /
		// 27 = 25.93. The total is 3 + 5 + 7 = 15, and 15 / 27 = 55.56.
		assertEquals(11.11f, jokerGame.percentfull(), 0f);
		assertEquals(18.52f, jokerGame.percentNum(), 0f);
		assertEquals(25.93f, jokerGame.percentSuit(), 0f);
		assertEquals(15f, jokerGame.total(), 0f);
		assertEquals(55.56f, jokerGame.percentTotal(), 0f);
	}

	@Test
	public void theBestGameHasMostFullHitsThenFewestCardsThenMostNumbersThenMostSuitsAndAveragesRound() {
		StadisticsController games = new StadisticsController();
		DataToShow fewFull = new DataToShow(10, 1, 9, 9, "a", "");
		DataToShow moreCards = new DataToShow(20, 4, 9, 9, "b", "");
		DataToShow fewerNumbers = new DataToShow(12, 4, 1, 9, "c", "");
		// best and fewerSuits tie on full hits, cards and numbers, so one more suit decides
		// between them. fewerNumbers loses on numbers, moreCards on cards and fewFull on full
		// hits.
		DataToShow best = new DataToShow(12, 4, 2, 1, "d", "");
		DataToShow fewerSuits = new DataToShow(12, 4, 2, 0, "e", "");
		for (DataToShow d : new DataToShow[] { fewFull, moreCards, fewerNumbers, best, fewerSuits })
			games.addData(d);
		assertSame(best, games.findBest());
		// mitjanes takes 0 for cards, 1 for full hits, 2 for numbers and 3 for suits: 66 / 5 =
		// 13.2, 17 / 5 = 3.4, 23 / 5 = 4.6 and 28 / 5 = 5.6.
		assertEquals(13.2f, games.mitjanes(0), 0f);
		assertEquals(3.4f, games.mitjanes(1), 0f);
		assertEquals(4.6f, games.mitjanes(2), 0f);
		assertEquals(5.6f, games.mitjanes(3), 0f);

		StadisticsController three = new StadisticsController();
		for (int full : new int[] { 1, 1, 2 })
			three.addData(new DataToShow(10, full, 0, 0, "f", ""));
		// (1 + 1 + 2) / 3 = 1.333… is rounded to two decimals.
		assertEquals(1.33f, three.mitjanes(1), 0f);

		StadisticsController four = new StadisticsController();
		for (int game = 0; game < 4; game++)
			four.addData(new DataToShow(9, game < 3 ? 2 : 3, 2, game < 2 ? 2 : 3, "g", ""));
		// The averages are fed back into a DataToShow: 9 cards, 2.25 full hits, 2 numbers and 2.5
		// suits give a total of 6.75, and 6.75 / 9 = 75%.
		DataToShow average = new DataToShow(four.mitjanes(0), four.mitjanes(1), four.mitjanes(2), four.mitjanes(3), "0", "0");
		assertEquals(6.75f, average.total(), 0f);
		assertEquals(75.0f, average.percentTotal(), 0f);
	}

	/**
	 * Writes the XML to a temporary file and returns its file URI, which PlayerPullParser takes as
	 * the feed's location.
	 */
	private String feed(String xml) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file.toURI().toString();
	}

	@Test
	public void theFeedGivesOnePlayerPerElementInOrderAndABrokenFeedThrows() throws Exception {
		// The attributes are named a to m yet land in id, country, nick and the rest, so the
		// parser reads them by position, not by name. The Other element yields no player.
		List<Player> players = new PlayerPullParser(feed("<Players>"
				+ "<Player a=\"7\" b=\"ESP\" c=\"ana\" d=\"a@x\" e=\"2026-12-01\" f=\"3\" g=\"2.5\" h=\"1.5\" i=\"4.0\" j=\"8.0\" k=\"5\" l=\"2\" m=\"6\"/>"
				+ "<Other/><Player a=\"9\" b=\"FRA\" c=\"bob\" d=\"b@x\" e=\"2026-12-02\" f=\"1\" g=\"1.0\" h=\"0.0\" i=\"2.0\" j=\"3.0\" k=\"1\" l=\"0\" m=\"2\"/>"
				+ "</Players>")).parse();
		assertEquals(2, players.size());
		Player ana = players.get(0);
		assertEquals(7, ana.getId());
		assertEquals("ESP", ana.getCountry());
		assertEquals("ana", ana.getNick());
		assertEquals("a@x", ana.getEmail());
		assertEquals("2026-12-01", ana.getDate());
		assertEquals(3, ana.getNumpartidas());
		assertEquals(2.5f, ana.getPromigPlenos(), 0f);
		assertEquals(1.5f, ana.getPromigPals(), 0f);
		assertEquals(4.0f, ana.getPromigNumerador(), 0f);
		assertEquals(8.0f, ana.getPromigTotal(), 0f);
		assertEquals(5, ana.getMaxPlenos());
		assertEquals(2, ana.getMaxPals());
		assertEquals(6, ana.getMaxNum());
		assertEquals("bob", players.get(1).getNick());
		assertEquals(0, new PlayerPullParser(feed("<Players/>")).parse().size());

		// A non-numeric id and a truncated document must both surface as a RuntimeException
		// instead of a list.
		for (String broken : new String[] { "<Players><Player a=\"x\"/></Players>", "<Players><Player" }) {
			try {
				new PlayerPullParser(feed(broken)).parse();
				fail(broken);
			} catch (RuntimeException expected) {
			}
		}
	}
}
