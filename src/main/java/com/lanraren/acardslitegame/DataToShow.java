/*
 * Holds one saved game's counts with its date and time strings, and turns the counts into
 * percentages rounded to two decimals.
 */
package com.lanraren.acardslitegame;

public class DataToShow {

	private float cartas, fullHits, numbers, suit;
	private String dia, temps;
	
	public DataToShow(float cartas,float fullHits,float numbers, float suit, String dia, String temps){
		
		this.cartas=cartas;
		this.fullHits=fullHits;
		this.numbers=numbers;
		this.suit=suit;
		this.dia=dia;
		this.temps = temps;
	}

	public float getCartas() {
		return cartas;
	}

	public float getFullHits() {
		return fullHits;
	}

	public float getNumbers() {
		return numbers;
	}

	public float getSuit() {
		return suit;
	}

	public String getDia() {
		return dia;
	}

	public String getTemps() {
		return temps;
	}

	public float total(){
		return fullHits+numbers+suit;
	}
	
	public float percentcards(){
		
		float total_barr;
		System.out.println("PROVA: "+dia);
		// The date string ends in X for a game with jokers, counted out of 54 cards, otherwise out
		// of 52; for example, 26 cards without jokers give 26/52*100 = 50.0.
		if (dia.charAt(dia.length()-1)=='X'){
			System.out.println("HI HAVIA JOKER");
			total_barr=cartas/54*100;
		}
		
		else{
			total_barr=cartas/52*100;
		}
		return rint(total_barr);
	}
	
	public float percentfull(){
		// With cartas 0, the float division gives NaN or infinity instead of throwing.
		return rint(fullHits/cartas*100);
	}
	
	public float percentNum(){
		return rint(numbers/cartas*100);
	}

	public float percentSuit(){
		return rint(suit/cartas*100);
	}
	
	public float percentTotal(){
		return rint(total()/cartas*100);
	}
	
	/**
	 * Rounds to two decimals: 33.3333 becomes 3333.33, rints to 3333, then 33.33.
	 */
	private float rint(float numero){
		return (float) Math.rint(numero*100)/100;
	}
	
}
