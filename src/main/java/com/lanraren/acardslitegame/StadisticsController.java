package com.lanraren.acardslitegame;

import java.util.ArrayList;
import java.util.Iterator;

//Clase que guarda l'array de partides, en busca la millor i en calcula les mitjanes
public class StadisticsController {

	private ArrayList<DataToShow> datos;
	
	public StadisticsController(){
		datos = new ArrayList<DataToShow>();
	}
	
	public void addData(DataToShow dshow){
		datos.add(dshow);
	}
	
	public DataToShow findBest(){
		//comparem a cascon qui millor elements te ...
		Iterator<DataToShow> it = datos.iterator();
		DataToShow bestdata = datos.get(0); //el primer
		DataToShow data;
		
		while (it.hasNext()){
			data = it.next();
			//FullHits (més) -> Cartes (menys) -> Number (més) -> Suit (més)
			if (data.getFullHits() > bestdata.getFullHits()){ //evidentment primer pes sera fullhits
				bestdata = data;
			}else if (data.getFullHits() == bestdata.getFullHits()){
				if (data.getCartas() < bestdata.getCartas()){
					bestdata = data;
				}else if (data.getCartas() == bestdata.getCartas()){
					if (data.getNumbers() > bestdata.getNumbers()){
						bestdata = data;
					}else if (data.getNumbers() == bestdata.getNumbers()){
						if (data.getSuit() > bestdata.getSuit()){
							bestdata = data;
						}
					}
				}
			}
		}
		return bestdata;
	}
	
	public int getSize(){
		return datos.size();
	}
	
	public DataToShow getByposicion (int posicion){
		return datos.get(posicion);
	}
	
	public float mitjanes(int whichone){ // 0-> cards; 1-> fullhits; 2 -> number; 3 -> suit;

		Iterator<DataToShow> it = datos.iterator();
		int suma = 0 ; //lo posaremos a cero i anira sumant

		while (it.hasNext()){
			switch (whichone){
			case 0:
				suma += it.next().getCartas();
			break;
			case 1:
				suma += it.next().getFullHits();
			break;
			case 2:
				suma += it.next().getNumbers();
			break;
			case 3:
				suma += it.next().getSuit();
			break;
			}
		}
		
		System.out.println("MITJANA " + whichone + "  " + suma );
		float sumeta = (float) suma;
		return ( (float) (Math.rint( ( sumeta  /  datos.size() ) * 100) ) / 100);
	}

	
}
