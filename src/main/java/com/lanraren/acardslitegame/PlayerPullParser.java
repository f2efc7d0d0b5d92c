/*
 * Reads an XML document from a URL and turns each Player element into a Player object. The
 * constructor only checks the URL's syntax. Each parse() call opens a new stream through
 * getInputStream, walks the pull-parser events up to END_DOCUMENT, and returns the list it builds.
 * Failures in URL syntax, connecting or parsing are rethrown wrapped in RuntimeException, so
 * callers handle no checked exceptions.
 */
package com.lanraren.acardslitegame;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PlayerPullParser {
	   /**
	    * Set once by the constructor and never changed afterwards.
	    */
	   private URL rssUrl;
	   
	   
	   /**
	    * A string with no protocol, such as "players.xml", raises MalformedURLException, so
	    * construction fails and no parser object is created.
	    */
	   public PlayerPullParser(String url)
	   {
	         try {
	              this.rssUrl = new URL(url);
	         } catch (MalformedURLException e) {
	                   throw new RuntimeException(e);
	         }
	   }
	   
	   
	   public List<Player> parse()
	   {
	         // Stays null until the START_DOCUMENT event, which the pull parser reports first
	         // after setInput, so the list already exists when the first START_TAG arrives.
	         List<Player> jugadores = null;
	         XmlPullParser parser = Xml.newPullParser();
	         try (InputStream stream = this.getInputStream()) {
	                  // A null encoding lets the parser detect it from the document. Each call to
	                  // parse() opens a new connection, closed when the parse ends.
	                  parser.setInput(stream, null);

	                  // Obtenemos el tipo de evento actual
	                  int evento = parser.getEventType();

	                  // Iniciamos la iteracion por los eventos
	                  while (evento != XmlPullParser.END_DOCUMENT) {
	                            // Only START_DOCUMENT and START_TAG events are acted on; text, end
	                            // tags and elements with other names are skipped.
	                            switch (evento) {
	                            // Cuando se inicia el documento
	                            case XmlPullParser.START_DOCUMENT:
	                                     jugadores = new ArrayList<Player>();
	                                     break;
	                            // Cuando se encuentra una etiqueta de apertura
	                            case XmlPullParser.START_TAG:
	                                     // Si la etiqueta de apertura es 'Player'
	                                     if (parser.getName().equals("Player")) {
	                                              // Leemos los atributos por posicion
	                                              // y añadimos el jugador a la lista
	                                    	  System.out.println("ENTRE");
	                                    	  Player playerActual = new Player();
	                                    	  // Attributes are read by position, not by name, so
	                                    	  // each Player element must list them in this order:
	                                    	  // id, country, nick, email, date, then the eight
	                                    	  // numbers. A reordered attribute shifts values into
	                                    	  // the wrong fields. A non-numeric value or a missing
	                                    	  // position throws, and the whole parse aborts with
	                                    	  // no partial list.
	                                    	  playerActual.setId(Integer.parseInt(parser.getAttributeValue(0))); 
	                                    	  playerActual.setCountry(parser.getAttributeValue(1));
	                                    	  playerActual.setNick(parser.getAttributeValue(2));
	                                    	  playerActual.setEmail(parser.getAttributeValue(3));
	                                    	  playerActual.setDate(parser.getAttributeValue(4));
	                                    	  playerActual.setNumpartidas(Integer.parseInt(parser.getAttributeValue(5)));
	                                    	  playerActual.setPromigPlenos(Float.parseFloat(parser.getAttributeValue(6)));
	                                    	  playerActual.setPromigPals(Float.parseFloat(parser.getAttributeValue(7)));
	                                    	  playerActual.setPromigNumerador(Float.parseFloat(parser.getAttributeValue(8)));
	                                    	  playerActual.setPromigTotal(Float.parseFloat(parser.getAttributeValue(9)));
	                                    	  playerActual.setMaxPlenos(Integer.parseInt(parser.getAttributeValue(10)));
	                                    	  playerActual.setMaxPals(Integer.parseInt(parser.getAttributeValue(11)));
	                                    	  playerActual.setMaxNum(Integer.parseInt(parser.getAttributeValue(12)));
	
	                                    	  jugadores.add(playerActual);
                                     }
                                     break;
	                            }
	                            
	                            // Obtenemos el siguiente evento
	                            evento = parser.next();
	                  }
	         } catch (Exception e) {
	                   throw new RuntimeException(e);
	         }
	         // An empty list means the document contained no Player elements.
	         return jugadores;

	   }
	   
	   private InputStream getInputStream()
	   {
	         try {
	                  // Opens a fresh connection on every call; the caller owns the returned
	                  // stream, which parse closes through try-with-resources.
	                  return rssUrl.openConnection().getInputStream();
	         } catch (IOException e) {
	                   throw new RuntimeException(e);
	         }
	   }
}
