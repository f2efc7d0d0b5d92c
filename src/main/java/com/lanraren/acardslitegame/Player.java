/*
 * Holds one record made of five identity fields (id, country, nick, email, date) and eight numeric
 * fields: one int, four floats and three more ints. No value is validated or derived; each field
 * holds exactly what was passed in. Values arrive either through the full constructor, or through
 * the no-arg constructor followed by setters, which is the path PlayerPullParser takes.
 */
package com.lanraren.acardslitegame;

public class Player{

	private int id;
	private String country;
	private String nick;
	private String email;
	/**
	 * date is kept as unparsed text, exactly as given.
	 */
	private String date;
	
	private int numpartidas;
	private float promigPlenos;
	private float promigPals;
	private float promigNumerador;
	private float promigTotal;
	
	private int maxPlenos;
	private int maxPals;
	private int maxNum;
	

	/**
	 * Only the five identity fields are printed, so two records that print the same may still
	 * differ in their numeric fields.
	 */
	@Override
	public String toString() {
		return "Player [id=" + id + ", country=" + country + ", nick=" + nick
				+ ", email=" + email + ", date=" + date + "]";
	}


	/**
	 * Each argument is assigned to the field of the same name. Because many parameters share a
	 * type, callers that swap two of them, for example maxPals and maxNum, get no compile error
	 * and silently store the values in the wrong fields.
	 */
	public Player(int id, String country, String nick, String email,
			String date, int numpartidas, float promigPlenos, float promigPals,
			float promigNumerador, float promigTotal, int maxPlenos,
			int maxPals, int maxNum) {
		super();
		this.id = id;
		this.country = country;
		this.nick = nick;
		this.email = email;
		this.date = date;
		this.numpartidas = numpartidas;
		this.promigPlenos = promigPlenos;
		this.promigPals = promigPals;
		this.promigNumerador = promigNumerador;
		this.promigTotal = promigTotal;
		this.maxPlenos = maxPlenos;
		this.maxPals = maxPals;
		this.maxNum = maxNum;
	}


	/**
	 * Leaves the numeric fields at 0 and the strings null until the setters run.
	 */
	public Player()
	{
		
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public void setNick(String nick) {
		this.nick = nick;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public void setDate(String date) {
		this.date = date;
	}


	public void setNumpartidas(int numpartidas) {
		this.numpartidas = numpartidas;
	}


	public void setPromigPlenos(float promigPlenos) {
		this.promigPlenos = promigPlenos;
	}


	public void setPromigPals(float promigPals) {
		this.promigPals = promigPals;
	}


	public void setPromigNumerador(float promigNumerador) {
		this.promigNumerador = promigNumerador;
	}


	public void setPromigTotal(float promigTotal) {
		this.promigTotal = promigTotal;
	}


	public void setMaxPlenos(int maxPlenos) {
		this.maxPlenos = maxPlenos;
	}


	public void setMaxPals(int maxPals) {
		this.maxPals = maxPals;
	}


	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}


	public int getId() {
		return id;
	}


	public String getCountry() {
		return country;
	}


	public String getNick() {
		return nick;
	}


	public String getEmail() {
		return email;
	}


	public String getDate() {
		return date;
	}


	public int getNumpartidas() {
		return numpartidas;
	}


	public float getPromigPlenos() {
		return promigPlenos;
	}


	public float getPromigPals() {
		return promigPals;
	}


	public float getPromigNumerador() {
		return promigNumerador;
	}


	public float getPromigTotal() {
		return promigTotal;
	}


	public int getMaxPlenos() {
		return maxPlenos;
	}


	public int getMaxPals() {
		return maxPals;
	}


	public int getMaxNum() {
		return maxNum;
	}
}
