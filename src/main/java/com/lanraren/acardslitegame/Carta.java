/*
 * A playing card with a number, a suit, a reference id and a random sort key. compareTo orders
 * cards by that key, descending, so sorting a list shuffles it, and setRand draws a new key for a
 * reshuffle.
 */
package com.lanraren.acardslitegame;

public class Carta implements Comparable<Carta>{
	private String num;
	private String pal;
	private int ref;
	private Double rand;
	
	public Carta (String num, String pal, int ref){
		this.num = num;
		this.pal = pal;
		this.ref=ref;
		this.rand = Math.random();
	}
	
	public Carta(){
		
	}
	
	
	public String getNum() {
		return num;
	}

	public int getRef(){
		return ref;
	}
	
	
	public String getPal() {
		return pal;
	}

	public void setRand(){
		this.rand=Math.random();
	}
	
	public void setPal(String pal) {
		this.pal = pal;
	}

	public void setNum(String num) {
		this.num = num;
	}
	
	/**
	 * Scores a guess c against this card: 3 when suit and number both match, 2 for suit only, 1
	 * for number only, 0 otherwise. When c's suit is "0", only an exact match counts, giving 3 or
	 * 0.
	 */
	public int isEqual(Carta c){
		
		int hit = 0;
		
		if (!c.pal.equals("0")){
			if (this.pal.equals(c.pal)){
				if (!this.num.equals(c.num))
					hit = 2;//HI HA SUIT
				else
					hit = 3;//FULL HIT
			}
			else{
				if (this.num.equals(c.num))
					hit = 1;//HI HA NUM
			}
		}
		
		else{
			if ((this.pal.equals(c.pal)) && (this.num.equals(c.num)))
				hit = 3;//FULL HIT;	
		}
		
		return hit;
	}
	
	@Override
	public String toString() {
		return num+"//"+pal;
	}

	@Override
	public int compareTo(Carta another) {
		
		return another.rand.compareTo(this.rand);
	}
}
