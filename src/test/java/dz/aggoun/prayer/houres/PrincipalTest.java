/*
 * Drives the whole program through Principal.main and checks the board by walking the Swing
 * component tree of the frame it opens. demarrer writes an optional config_tmp.properties, calls
 * main and picks out the new JFrame. rangee then waits until the board is laid. Expected values
 * are worked out apart from the program, from config.properties and the month files. textes
 * collects every label's raw text for contains checks.
 */
package dz.aggoun.prayer.houres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.time.chrono.HijrahDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import org.junit.AfterClass;
import org.junit.Test;

import dz.aggoun.prayer.houres.data.Horaire;
import dz.aggoun.prayer.houres.data.Jour;
import dz.aggoun.prayer.houres.tools.CsvFile;
import dz.aggoun.prayer.houres.tools.CsvFileHelper;

/**
 * Starts the program through Principal.main, as its start command does, under a virtual display.
 */
public class PrincipalTest {

	/**
	 * The frame started without arguments, shared by the board and menu tests so that only one
	 * such window opens.
	 */
	private static JFrame tableau;

	/**
	 * Removes the temporary config that the tests with argument 1 write, once every test of the
	 * class has run.
	 */
	@AfterClass
	public static void nettoyer() throws Exception {
		Files.deleteIfExists(Paths.get("config_tmp.properties"));
	}

	/**
	 * Cell 4 of the row holds sobh and cell 0 icha. Only the next prayer's cell may carry the
	 * highlight colour. The bottom bar must change within 1.1 s, since its clock ticks each
	 * second.
	 */
	@Test
	public void boardShowsTodaysTimesUndecoratedWithTheNextPrayerHighlighted() throws Exception {
		JFrame f = tableau();
		assertTrue(f.isUndecorated());
		Container rangee = rangee(f);
		assertTrue(textes(entete(f)).contains(config().getProperty("nommosquee")));

		Calendar c = Calendar.getInstance();
		String[] ligne = ligneDuJour();
		int prochaine = prochaine(ligne);
		// The cells run from icha to sobh; sobh's and chourouk's hours get a leading 0.
		for (int i = 0; i < 5; i++) {
			Component cellule = rangee.getComponent(4 - i);
			assertTrue(textes(cellule).contains((i == 0 ? "0" : "") + ligne[i]));
			assertEquals(i == prochaine, cellule.getBackground().equals(new Color(123, 53, 171)));
		}
		assertTrue(textes(rangee.getComponent(4)).contains("0" + ligne[5]));

		Component bas = ((BorderLayout) f.getContentPane().getLayout()).getLayoutComponent(BorderLayout.PAGE_END);
		String dates = textes(bas);
		assertTrue(dates.contains(String.valueOf(c.get(Calendar.YEAR))));
		assertTrue(dates.contains(HijrahDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy"))));
		Thread.sleep(1100);
		assertNotEquals("the clock runs", dates, textes(bas));
	}

	/**
	 * Argument 1 keeps the title bar, and the mosque name written into config_tmp.properties must
	 * reach the header.
	 */
	@Test
	public void previewKeepsTheTitleBarAndReadsConfigTmp() throws Exception {
		JFrame f = demarrer(copie("nommosquee", "مسجد التجربة"), "1");
		assertFalse(f.isUndecorated());
		// typeInfo 0: no info screen, even on a minute of the period.
		Thread.sleep(500);
		assertFalse(f.getContentPane() instanceof JPanelTexteDefilant);
		rangee(f);
		assertTrue(textes(entete(f)).contains("مسجد التجربة"));
	}

	/**
	 * Polls for up to 62 s until the first row has lost its parent, then checks that the row found
	 * now sits on the content pane.
	 */
	@Test
	public void eachMinuteTheRebuiltRowTakesTheOldRowsPlace() throws Exception {
		JFrame f = demarrer(copie("typeInfo", "0"), "1");
		Container avant = rangee(f);
		for (int i = 0; i < 620 && avant.getParent() != null; i++)
			Thread.sleep(100);
		assertNull("the old row leaves the board", avant.getParent());
		assertEquals(f.getContentPane(), rangee(f).getParent());
	}

	@Test
	public void changementHeureShowsBothNames() throws Exception {
		JFrame f = demarrer(copie("changementHeure", "1"), "1");
		String cellules = textes(rangee(f));
		assertTrue(cellules.contains("Sobh") && cellules.contains("الصبح") && cellules.contains("Icha") && cellules.contains("العشاء"));
	}

	/**
	 * copie turns info off, and this test turns it back on with period 1. It polls for up to 5 s
	 * for the scrolling panel, then checks that panel's background, whose red value is set here.
	 */
	@Test
	public void infoScreenScrollsInfoOnItsBackgroundEveryPeriod() throws Exception {
		Properties p = copie("typeInfo", "1");
		p.setProperty("fond_info_r", "200");
		JFrame f = demarrer(p, "1");
		for (int i = 0; i < 50 && !(f.getContentPane() instanceof JPanelTexteDefilant); i++)
			Thread.sleep(100);
		assertTrue(f.getContentPane() instanceof JPanelTexteDefilant);
		// On a Friday before dohr the douaa file is forced, on the prayers' background.
		boolean vendrediAvantDohr = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && prochaine(ligneDuJour()) == 1;
		assertEquals(vendrediAvantDohr ? new Color(7, 24, 36) : new Color(200, 164, 154), f.getContentPane().getBackground());
	}

	/**
	 * Mouse moves are dispatched straight to the frame: at y = 10 the menu bar shows, and at y =
	 * 200 it hides again.
	 */
	@Test
	public void menuShowsNearTheTopAndCarriesItsCommands() throws Exception {
		JFrame f = tableau();
		JMenuBar menu = f.getJMenuBar();
		f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_MOVED, 0, 0, 300, 10, 0, false));
		assertTrue(menu.isVisible());
		f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_MOVED, 0, 0, 300, 200, 0, false));
		assertFalse(menu.isVisible());
		assertEquals("Admin", menu.getMenu(0).getItem(0).getActionCommand());
		assertEquals("Exit", menu.getMenu(0).getItem(1).getActionCommand());
		assertEquals(KeyStroke.getKeyStroke("ctrl F4"), menu.getMenu(0).getItem(1).getAccelerator());
		assertEquals("About", menu.getMenu(1).getItem(0).getActionCommand());
	}

	/**
	 * Each month file must have one row per day. In every row sobh and chourouk must fall before
	 * 10 o'clock, which is why the board test adds a leading 0. The times must rise in the order
	 * sobh, chourouk, dohr, asr, maghreb, icha.
	 */
	@Test
	public void everyMonthFileHasARowOfSixOrderedTimesADay() throws Exception {
		for (int mois = 1; mois <= 12; mois++) {
			// A leap year, so that February has the 29th.
			int jours = YearMonth.of(2028, mois).lengthOfMonth();
			assertEquals(jours, Files.readAllLines(Paths.get("Files", mois + ".csv")).size());
			CsvFile fichier = new CsvFile(CsvFileHelper.getResource(mois + ".csv"));
			for (int jour = 0; jour < jours; jour++) {
				List<Horaire> h = Jour.mapToJour(fichier.getSearchLine(jour), null, null, null, null, 0).getHoraires();
				assertTrue(h.get(0).getHeure_p() < 10 && h.get(5).getHeure_p() < 10);
				int[] ordre = { 0, 5, 1, 2, 3, 4 };
				for (int i = 1; i < ordre.length; i++)
					assertTrue(h.get(ordre[i - 1]).getTempsEnMin() < h.get(ordre[i]).getTempsEnMin());
			}
		}
	}

	private static synchronized JFrame tableau() throws Exception {
		if (tableau == null)
			tableau = demarrer(null);
		return tableau;
	}

	/** Today's row of the month's file, read apart from CsvFile, with the Friday time for dohr. */
	private static String[] ligneDuJour() throws Exception {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence + 1, and rows count from 0, hence DATE - 1: 15 March
		// reads row 14 of 3.csv.
		String[] ligne = Files.readAllLines(Paths.get("Files", (c.get(Calendar.MONTH) + 1) + ".csv")).get(c.get(Calendar.DATE) - 1).split(",");
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			Properties p = config();
			// joumouaH 13 and joumouaM 5 give "13:05".
			ligne[1] = p.getProperty("joumouaH") + ":" + String.format("%02d", Integer.valueOf(p.getProperty("joumouaM")));
		}
		return ligne;
	}

	/** The next prayer, 0 sobh to 4 icha: the first whose time and iqama delay are not past. */
	private static int prochaine(String[] ligne) {
		List<Horaire> horaires = Jour.mapToJour(ligne, null, null, null, null, 0).getHoraires();
		Calendar c = Calendar.getInstance();
		int maintenant = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		// Only sobh to maghreb are tested; otherwise icha is returned, also after icha has passed.
		// Sobh at 5:30 with delay 20 ends at 350, so at 05:49 (349) sobh is next, and at 05:50
		// dohr is tested.
		for (int i = 0; i < 4; i++)
			if (horaires.get(i).getTempsEnMin() + horaires.get(i).getAttente_p() > maintenant)
				return i;
		return 4;
	}

	static Properties config() throws Exception {
		Properties p = new Properties();
		// Read as UTF-8 so that the Arabic values survive; Properties.load on a byte stream would
		// read ISO-8859-1.
		try (InputStreamReader r = new InputStreamReader(new FileInputStream("config.properties"), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return p;
	}

	/** config.properties with one key changed and no info screens, for config_tmp.properties. */
	private static Properties copie(String cle, String valeur) throws Exception {
		// perdiodeInfo and typeInfo are set first, so cle can still override them, as the info
		// screen test does with typeInfo.
		Properties p = config();
		p.setProperty("perdiodeInfo", "1");
		p.setProperty("typeInfo", "0");
		p.setProperty(cle, valeur);
		return p;
	}

	private static JFrame demarrer(Properties tmp, String... args) throws Exception {
		if (tmp != null)
			try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream("config_tmp.properties"), StandardCharsets.UTF_8)) {
				tmp.store(w, null);
			}
		// Frames that existed before the call are skipped, so a frame left by an earlier test is
		// not returned. main must have built its frame before it returns.
		List<Frame> avant = Arrays.asList(Frame.getFrames());
		Principal.main(args);
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && !avant.contains(f))
				return (JFrame) f;
		throw new AssertionError("no window");
	}

	/** The prayers' row, once the board is on the frame: an info screen may come first, for up to a minute. */
	private static Container rangee(JFrame f) throws InterruptedException {
		// Up to 700 checks 100 ms apart, so 70 s. While the scrolling panel is the content pane
		// its layout is null, and the wait goes on.
		for (int i = 0; i < 700; i++) {
			if (f.getContentPane().getLayout() instanceof BorderLayout) {
				BorderLayout layout = (BorderLayout) f.getContentPane().getLayout();
				Component centre = layout.getLayoutComponent(BorderLayout.CENTER);
				// The bottom bar is laid last.
				if (centre instanceof Container && ((Container) centre).getComponentCount() == 5 && layout.getLayoutComponent(BorderLayout.PAGE_END) != null)
					return (Container) centre;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the board did not come");
	}

	private static Component entete(JFrame f) {
		return ((BorderLayout) f.getContentPane().getLayout()).getLayoutComponent(BorderLayout.PAGE_START);
	}

	static String textes(Component c) {
		// Raw label text, markup included, one label per line, depth first.
		StringBuilder s = new StringBuilder(c instanceof JLabel ? ((JLabel) c).getText() + "\n" : "");
		if (c instanceof Container)
			for (Component enfant : ((Container) c).getComponents())
				s.append(textes(enfant));
		return s.toString();
	}
}
