/*
 * Builds the adhan screen: a white panel whose preferred height is 80% of hEcran, 864 for 1080,
 * with the image centred; the header's 20% makes up the rest.
 */
package dz.aggoun.prayer.houres;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AzanePanel {

	/**
	 * The adhan screen under the header: its animated image centred.
	 */
	public JPanel mettreEnForme(ImageIcon image, int hEcran) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setPreferredSize(new Dimension(10000, (int) Math.round(hEcran * 0.8)));
		panel.add(new JLabel(image, JLabel.CENTER), BorderLayout.CENTER);
		return panel;
	}
}
