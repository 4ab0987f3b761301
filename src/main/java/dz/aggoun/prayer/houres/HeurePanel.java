/*
 * Builds the bottom bar: a row of three labels (Hijri date, clock, Gregorian date) above the
 * joumoua line. One listener fills the three labels from the current date and time. It runs once
 * straight away, then each second from a Swing Timer, which calls it on the event thread. Nothing
 * in this class keeps or stops that timer.
 */
package dz.aggoun.prayer.houres;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class HeurePanel {

	private static final Locale ARABE = new Locale("ar");
	/**
	 * The quoted br tag is output as it stands, so the day's name and the date fall on two lines
	 * once html() wraps them.
	 */
	private static final DateTimeFormatter GREGORIEN = DateTimeFormatter.ofPattern("EEEE'<br>'d MMMM yyyy", ARABE);
	private static final DateTimeFormatter JOUR_FRANCAIS = DateTimeFormatter.ofPattern("'<br>'EEEE", Locale.FRENCH);
	private static final DateTimeFormatter HIJRI = DateTimeFormatter.ofPattern("d MMMM'<br>'yyyy", ARABE);
	private static final DateTimeFormatter HORLOGE = DateTimeFormatter.ofPattern("HH:mm:ss");

	/**
	 * The bottom bar, 30% of the screen height: a clock that a timer keeps current between the
	 * Hijri date (moved by deltaHijir days) and the Gregorian date, then the joumoua text, in the
	 * colour string couleur on fond. With changementHeure = 1 the day's name is given in French too.
	 */
	public JPanel mettreEnForme(int hEcran, Color fond, String couleur, String joumoua, int deltaHijir,
			int changementHeure) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(fond);
		panel.setPreferredSize(new Dimension(10000, (int) Math.round(hEcran * 0.3)));
		JPanel ligne = new JPanel(new GridLayout(1, 3));
		ligne.setOpaque(false);
		// Sizes follow hEcran: for 1080 the clock is 120 points and both dates 54, and the joumoua
		// line below is 49.
		JLabel hijri = label(hEcran / 20), heure = label(hEcran / 9), date = label(hEcran / 20);
		ligne.add(hijri);
		ligne.add(heure);
		ligne.add(date);
		panel.add(ligne, BorderLayout.CENTER);
		JLabel texteJoumoua = label(hEcran / 22);
		texteJoumoua.setText(html(couleur, joumoua));
		panel.add(texteJoumoua, BorderLayout.PAGE_END);

		ActionListener miseAJour = e -> {
			LocalDate aujourdhui = LocalDate.now();
			String gregorien = aujourdhui.format(GREGORIEN);
			if (changementHeure == 1)
				gregorien += aujourdhui.format(JOUR_FRANCAIS);
			date.setText(html(couleur, gregorien));
			// The shift is counted in Hijri days: with deltaHijir = -1 the label shows the Hijri
			// date of yesterday's Gregorian day.
			hijri.setText(html(couleur, HijrahDate.from(aujourdhui).plus(deltaHijir, ChronoUnit.DAYS)
					.format(HIJRI)));
			heure.setText(html(couleur, LocalTime.now().format(HORLOGE)));
		};
		// A Timer's first tick comes only after its 1000 ms delay, so this direct call fills the
		// labels before the panel is returned.
		miseAJour.actionPerformed(null);
		new Timer(1000, miseAJour).start();
		return panel;
	}

	private JLabel label(int taille) {
		JLabel label = new JLabel("", JLabel.CENTER);
		label.setFont(new Font("Dialog", Font.BOLD, taille));
		return label;
	}

	private String html(String couleur, String texte) {
		return "<html><div align='center'><font color='" + couleur + "'>" + texte + "</font></div></html>";
	}
}
