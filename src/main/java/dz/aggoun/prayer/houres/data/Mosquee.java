/*
 * Carries the mosque's name, city and colour string, which EntetePanel writes into the header's
 * HTML label as they are.
 */
package dz.aggoun.prayer.houres.data;

/**
 * The mosque shown in the header: its name, its city and their colour (an HTML colour string).
 */
public class Mosquee {

	private String nom;
	private String ville;
	private String couleur;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getVille() {
		return ville;
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String getCouleur() {
		return couleur;
	}

	public void setCouleur(String couleur) {
		this.couleur = couleur;
	}
}
