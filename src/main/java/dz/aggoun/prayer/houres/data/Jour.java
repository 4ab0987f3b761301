/*
 * Builds a day's six Horaire objects from one row of a month file. Each gets its fixed name and
 * iqama delay, plus the shared off look that the caller passes in.
 */
package dz.aggoun.prayer.houres.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.border.MatteBorder;

/**
 * The times of one day, in the order of a month file's row: 0 sobh, 1 dohr, 2 asr, 3 maghreb,
 * 4 icha, 5 chourouk.
 */
public class Jour {

	private static final String[] NOMS_LATINS = { "Sobh", "Dohr", "Asr", "Maghreb", "Icha", "Chourouk" };
	private static final String[] NOMS = { "الصبح", "الظهر", "العصر", "المغرب", "العشاء", "الشروق" };
	// Iqama delays in minutes, at least 2 since run() sleeps (attente - 2) minutes + 40 s.
	private static final int[] ATTENTES = { 20, 10, 10, 5, 10, 10 };

	/**
	 * getHoraires returns this list itself, so changes made through it change the Jour.
	 */
	private List<Horaire> horaires = new ArrayList<Horaire>();

	public List<Horaire> getHoraires() {
		return horaires;
	}

	/**
	 * Turns a row of "H:MM" times into a Jour whose times all have the "off" look. With
	 * changementHeure = 1 every name is "Latin|Arabic", with 0 Arabic alone.
	 */
	public static Jour mapToJour(String[] ligne, ImageIcon image_off, String couleurNom_off, MatteBorder border,
			Color priereCouleur_off, int changementHeure) {
		Jour jour = new Jour();
		// Only the first six fields are read. A shorter row throws ArrayIndexOutOfBoundsException;
		// a field that is not H:MM throws NumberFormatException or the same index error.
		for (int i = 0; i < NOMS.length; i++) {
			String[] heureMinute = ligne[i].trim().split(":");
			Horaire horaire = new Horaire();
			horaire.setHeure_p(Integer.parseInt(heureMinute[0]));
			horaire.setMin_p(Integer.parseInt(heureMinute[1]));
			// "5:07" gives 5 and 7, so 307 minutes.
			horaire.setTempsEnMin(horaire.getHeure_p() * 60 + horaire.getMin_p());
			horaire.setAttente_p(ATTENTES[i]);
			horaire.setNom(changementHeure == 1 ? NOMS_LATINS[i] + "|" + NOMS[i] : NOMS[i]);
			horaire.setFileDouaa("Douaa");
			horaire.setCouleurDouaa(priereCouleur_off);
			horaire.setCompteur(1);
			horaire.setImage(image_off);
			horaire.setCouleurNom(couleurNom_off);
			horaire.setMb(border);
			horaire.setPriereCouleur(priereCouleur_off);
			jour.horaires.add(horaire);
		}
		return jour;
	}
}
