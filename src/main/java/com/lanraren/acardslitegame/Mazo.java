/*
 * Builds a standard 52-card deck as Carta objects, each holding a rank string, a suit code and a
 * drawable id, and keeps them in a list used as a draw pile. Callers can shuffle it, add two
 * jokers, and take cards from the front of the list by calling getLast and then removeLast.
 */
package com.lanraren.acardslitegame;

import java.util.ArrayList;
import java.util.Collections;

public class Mazo{
	
	/**
	 * Each suit has two arrays. The first holds ranks 2 to 10 at index rank minus 2, and the
	 * second holds A, J, Q, K in the order of raro below.
	 */
	int[] ids_picas={R.drawable.dosp,R.drawable.tresp,R.drawable.cuatrap,R.drawable.cincp,R.drawable.sisp,R.drawable.setp,R.drawable.vuitp,R.drawable.noup,R.drawable.deup};
	int[] id_picas_2={R.drawable.ap,R.drawable.jp,R.drawable.qp,R.drawable.kp};
	int[] id_trebols={R.drawable.dost,R.drawable.trest,R.drawable.cuatrat,R.drawable.cinct,R.drawable.sist,R.drawable.sett,R.drawable.vuitt,R.drawable.nout,R.drawable.deut};
	int[] id_trebols_2={R.drawable.at,R.drawable.jt,R.drawable.qt,R.drawable.kt};
	int[] id_cors={R.drawable.dosc,R.drawable.tresc,R.drawable.cuatrac,R.drawable.cincc,R.drawable.sisc,R.drawable.setc,R.drawable.vuitc,R.drawable.nouc,R.drawable.deuc};
	int[] id_cors_2={R.drawable.ac,R.drawable.jc,R.drawable.qc,R.drawable.kc};
	int[] id_diamants={R.drawable.dosd,R.drawable.tresd,R.drawable.cuatrad,R.drawable.cincd,R.drawable.sisd,R.drawable.setd,R.drawable.vuitd,R.drawable.noud,R.drawable.deud};
	int[] id_diamants_2={R.drawable.ad,R.drawable.jd,R.drawable.qd,R.drawable.kd};
	ArrayList<Carta> mazo = new ArrayList<Carta>();
	
	public Mazo(){
		Carta carta_picas;
		Carta carta_trebol;
		Carta carta_cors;
		Carta carta_diam;
		// i from 0 to 8 gives ranks "2" to "10". The four suits are appended for each rank, so
		// this loop adds 36 cards.
		for(int i=0;i<9;i++){
			carta_picas = new Carta(String.valueOf(i+2),"PIC",ids_picas[i]);
			carta_trebol = new Carta(String.valueOf(i+2),"TRE",id_trebols[i]);
			carta_cors= new Carta(String.valueOf(i+2),"COR",id_cors[i]);
			carta_diam=	new Carta(String.valueOf(i+2),"DIA",id_diamants[i]);	
			mazo.add(carta_picas);
			mazo.add(carta_trebol);
			mazo.add(carta_cors);
			mazo.add(carta_diam);
		}
		
		String[] raro={"A","J","Q","K"};
		// Adds the 16 aces and face cards, which brings the deck to 52.
		for(int i=0;i<raro.length;i++){
			carta_picas = new Carta(raro[i],"PIC",id_picas_2[i]);
			carta_trebol = new Carta(raro[i],"TRE",id_trebols_2[i]);
			carta_cors= new Carta(raro[i],"COR",id_cors_2[i]);
			carta_diam=	new Carta(raro[i],"DIA",id_diamants_2[i]);	
			mazo.add(carta_picas);
			mazo.add(carta_trebol);
			mazo.add(carta_cors);
			mazo.add(carta_diam);
		}
		
		System.out.println("MAZO: " + "size " + String.valueOf(mazo.size()));
	}
	
	/**
	 * Barajar el mazo
	 */
	public void barajar(){
		// Carta's natural ordering is by each card's random key, so sorting shuffles the deck.
		Collections.sort(mazo);
		for(Carta i : mazo)	System.out.println("MAZO" + i.toString());
	}
	/**
	 * Anadir al mazo los jokers
	 */
	public void anadirjoker()
	{
		// Jokers use "0" for both rank and suit. After this call a full deck holds 54 cards.
		Carta joker=new Carta("0", "0", R.drawable.joker1);
		Carta joker_2=new Carta("0", "0", R.drawable.joker2);
		mazo.add(joker);
		mazo.add(joker_2);
	}
	/**
	 * coger la ultima carta
	 */
	public Carta getLast(){
		// Returns the front of the list, index 0, which is the same card removeLast removes. get
		// throws IndexOutOfBoundsException on an empty deck, so check isEmpt first.
		return mazo.get(0);
	}
	/**
	 * quitar la ultima carta
	 */
	public void removeLast(){
		mazo.remove(0);
	}
	/**
	 * Saber si esta vacio
	 */
	public boolean isEmpt(){
		return mazo.isEmpty();
	}
	/**
	 * Get Lenght
	 */
	public int getlenght()
	{
		return mazo.size();
	}

}
