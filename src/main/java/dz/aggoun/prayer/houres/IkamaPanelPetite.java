/*
 * Builds the iqama countdown cell: three stacked labels on dark red, and a Swing Timer that
 * rewrites the time left each second until it reaches zero.
 */
package dz.aggoun.prayer.houres;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class IkamaPanelPetite {

	/**
	 * The iqama countdown that takes a prayer's cell: the name, the image and the time left, counted
	 * down from minutes each second. At zero the timer stops and, when sonIkama is 1, the beep plays,
	 * even if the cell is no longer on screen.
	 */
	public JPanel mettreEnForme(ImageIcon image, int minutes, int hEcran, String nom, int sonIkama) {
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.setBackground(new Color(150, 20, 20));
		JLabel nomLabel = new JLabel(nom, JLabel.CENTER);
		nomLabel.setFont(new Font("Dialog", Font.BOLD, hEcran / 22));
		nomLabel.setForeground(Color.WHITE);
		panel.add(nomLabel);
		panel.add(new JLabel(image, JLabel.CENTER));
		JLabel compte = new JLabel(compte(minutes * 60), JLabel.CENTER);
		compte.setFont(new Font("Dialog", Font.BOLD, hEcran / 12));
		compte.setForeground(Color.YELLOW);
		panel.add(compte);
		// A one-element array, because the lambda may only capture effectively final locals. With
		// minutes = 1 it starts at 60, and the first tick shows 00:59.
		int[] reste = { minutes * 60 };
		new Timer(1000, e -> {
			compte.setText(compte(--reste[0]));
			if (reste[0] == 0) {
				((Timer) e.getSource()).stop();
				// The beep path is relative to the working directory, and playSound returns at
				// once.
				if (sonIkama == 1)
					new PlayerSound().playSound("Files/beep.wav");
			}
		}).start();
		return panel;
	}

	private String compte(int secondes) {
		// 125 seconds give 02:05.
		return String.format("%02d:%02d", secondes / 60, secondes % 60);
	}
}
