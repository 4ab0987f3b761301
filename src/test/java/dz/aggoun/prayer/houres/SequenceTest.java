/*
 * Exercises the scrolling text and the iqama countdown on their own, without Principal. It renders
 * the content pane into an image and reads label texts.
 */
package dz.aggoun.prayer.houres;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The parts of the adhan sequence: the scrolling text and the iqama countdown.
 */
public class SequenceTest {

	/**
	 * After 2 s the text has risen about 100 pixels (50 ticks of 2), so red glyph pixels are on
	 * screen. Once a label is added, the panel paints only its background and its timer stops, so
	 * two renders 500 ms apart match.
	 */
	@Test
	public void scrollingTextMovesThenGivesWayToTheBoardLaidOntoItsPane() throws Exception {
		JFrame f = new JFrame();
		f.setSize(600, 400);
		f.setVisible(true);
		JPanelTexteDefilant.scrollingText("Douaa", f, Color.RED, Color.BLUE);
		Container pane = f.getContentPane();
		assertEquals(Color.BLUE, pane.getBackground());
		Thread.sleep(2000);
		int[] avant = rendu(pane);
		Thread.sleep(500);
		int[] apres = rendu(pane);
		assertTrue(rouges(avant) > 0);
		assertFalse("the text scrolls", java.util.Arrays.equals(avant, apres));

		// As Principal does after the sleep: the board goes onto the same pane.
		pane.setLayout(new BorderLayout());
		pane.add(new JLabel("tableau"), BorderLayout.CENTER);
		Thread.sleep(200);
		int[] tableau = rendu(pane);
		assertEquals(0, rouges(tableau));
		Thread.sleep(500);
		assertArrayEquals("nothing moves on", tableau, rendu(pane));
		f.dispose();
	}

	/**
	 * Two ticks in 2.5 s give 00:58. After 61.5 s in all, the 60th tick has shown 00:00 and
	 * stopped the timer, and the beep has been requested.
	 */
	@Test
	public void countdownGoesDownEachSecondAndStopsAtZero() throws Exception {
		JPanel cellule = new IkamaPanelPetite().mettreEnForme(null, 1, 1080, "العشاء", 1);
		assertTrue(PrincipalTest.textes(cellule).contains("01:00"));
		Thread.sleep(2500);
		assertTrue(PrincipalTest.textes(cellule).contains("00:58"));
		Thread.sleep(59000);
		assertTrue(PrincipalTest.textes(cellule).contains("00:00"));
		Thread.sleep(2000);
		assertTrue("it stays at zero", PrincipalTest.textes(cellule).contains("00:00"));
	}

	private static int[] rendu(Container pane) throws Exception {
		BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painted on the event thread and waited for, so the image is complete before its pixels
		// are read.
		SwingUtilities.invokeAndWait(() -> pane.paint(image.getGraphics()));
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static int rouges(int[] pixels) {
		int n = 0;
		// Only exact RED pixels count; antialiased edge pixels are blended and left out.
		for (int p : pixels)
			if (p == Color.RED.getRGB())
				n++;
		return n;
	}
}
