/*
 * Holds one time of the day, parsed from a month file's row by Jour.mapToJour, together with its
 * iqama delay and the look of its cell. The fields have plain accessors and no checks.
 */
package dz.aggoun.prayer.houres.data;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.border.MatteBorder;

/**
 * One time of the day and the look of its cell: border mb, background priereCouleur, minaret
 * icon image and name colour couleurNom (an HTML colour string).
 */
public class Horaire {

	/**
	 * Hour and minute as parsed. Their setters don't recompute tempsEnMin, so whoever changes them
	 * must set it too, as mapToJour does.
	 */
	private int heure_p;
	private int min_p;
	// Minutes since midnight: 13:45 gives 825.
	private int tempsEnMin;
	// The iqama delay in minutes.
	private int attente_p;
	private String nom;
	/**
	 * mapToJour sets this to "Douaa", the base name that JPanelTexteDefilant.scrollingText turns
	 * into Files/Douaa.txt. It sets couleurDouaa to the off background.
	 */
	private String fileDouaa;
	private Color couleurDouaa;
	/**
	 * mapToJour starts it at 1.
	 */
	private int compteur;
	private MatteBorder mb;
	private Color priereCouleur;
	private ImageIcon image;
	private String couleurNom;

	public int getHeure_p() {
		return heure_p;
	}

	public void setHeure_p(int heure_p) {
		this.heure_p = heure_p;
	}

	public int getMin_p() {
		return min_p;
	}

	public void setMin_p(int min_p) {
		this.min_p = min_p;
	}

	public int getTempsEnMin() {
		return tempsEnMin;
	}

	public void setTempsEnMin(int tempsEnMin) {
		this.tempsEnMin = tempsEnMin;
	}

	/**
	 * PrincipalTest counts a prayer as still to come while tempsEnMin plus this delay is above the
	 * current minute of the day.
	 */
	public int getAttente_p() {
		return attente_p;
	}

	public void setAttente_p(int attente_p) {
		this.attente_p = attente_p;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getFileDouaa() {
		return fileDouaa;
	}

	public void setFileDouaa(String fileDouaa) {
		this.fileDouaa = fileDouaa;
	}

	public Color getCouleurDouaa() {
		return couleurDouaa;
	}

	public void setCouleurDouaa(Color couleurDouaa) {
		this.couleurDouaa = couleurDouaa;
	}

	public int getCompteur() {
		return compteur;
	}

	public void setCompteur(int compteur) {
		this.compteur = compteur;
	}

	public MatteBorder getMb() {
		return mb;
	}

	public void setMb(MatteBorder mb) {
		this.mb = mb;
	}

	public Color getPriereCouleur() {
		return priereCouleur;
	}

	public void setPriereCouleur(Color priereCouleur) {
		this.priereCouleur = priereCouleur;
	}

	public ImageIcon getImage() {
		return image;
	}

	public void setImage(ImageIcon image) {
		this.image = image;
	}

	public String getCouleurNom() {
		return couleurNom;
	}

	public void setCouleurNom(String couleurNom) {
		this.couleurNom = couleurNom;
	}
}
