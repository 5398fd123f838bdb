/*
 * Builds a preview dialog over an 80-paragraph HTML text, then checks three things: the page label
 * it opens with, that moving the slider to the last page changes both the label and the painted
 * preview, and that showDialog returns the matching constant for each button or for closing the
 * window. The helpers find components by a depth-first search and turn an ImagePanel into a pixel
 * array, so two renderings can be compared.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wildcrest.j2printerworks.ImagePanel;
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SimplePrintPreviewDialogTest {

    private J2Printer printer = new J2Printer();
    private SimplePrintPreviewDialog dialog;

    /**
     * JUnit 5 creates a new test instance for each test method by default, so every test gets its
     * own printer and dialog. The first test checks that 80 paragraphs fill more than one page.
     */
    SimplePrintPreviewDialogTest() {
        StringBuilder html = new StringBuilder("<html><body>");
        for(int i = 1; i <= 80; i++) {
            html.append("<p>Paragraph ").append(i).append(" of the test document.</p>");
        }
        JTextPane textPane = new JTextPane();
        textPane.setContentType("text/html");
        textPane.setText(html.append("</body></html>").toString());
        printer.addPageable(new J2TextPrinter(textPane));
        dialog = new SimplePrintPreviewDialog(null, printer);
    }

    /**
     * Searches depth-first in child order and returns the first match, or null. A non-null text is
     * compared after a cast to AbstractButton, so it must only be passed with a button type. With
     * null text, the tests rely on the wanted label, slider or panel being the first of its type.
     */
    private <T extends Component> T find(Class<T> type, Container in, String text) {
        for(Component c : in.getComponents()) {
            if(type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText()))) {
                return type.cast(c);
            }
            if(c instanceof Container) {
                T found = find(type, (Container)c, text);
                if(found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Paints the panel into an off-screen ARGB image of its current size and returns the pixels
     * row by row. Width and height must be positive, since BufferedImage rejects zero.
     */
    private int[] pixels(ImagePanel panel) {
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
        panel.paint(image.getGraphics());
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void previewShowsFirstOfAllPages() {
        int pages = printer.getPageable().getNumberOfPages();
        assertTrue(pages > 1);
        assertEquals("Page 1 of " + pages, find(JLabel.class, dialog.getContentPane(), null).getText());
    }

    @Test
    void sliderShowsTheChosenPage() {
        int pages = printer.getPageable().getNumberOfPages();
        ImagePanel panel = find(ImagePanel.class, dialog.getContentPane(), null);
        int[] first = pixels(panel);
        // Moving to the last page should update the label and repaint the panel, and the pixel
        // comparison below shows that the image really changed.
        find(JSlider.class, dialog.getContentPane(), null).setValue(pages);
        assertEquals("Page " + pages + " of " + pages, find(JLabel.class, dialog.getContentPane(), null).getText());
        assertFalse(Arrays.equals(first, pixels(panel)));
    }

    @Test
    void eachChoiceIsReturned() throws Exception {
        // The same dialog is shown four times. Closing the window must give CANCEL, just as the
        // Cancel button does.
        assertEquals(SimplePrintPreviewDialog.PAGESETUP, choose("Page Setup"));
        assertEquals(SimplePrintPreviewDialog.CANCEL, choose(null));
        assertEquals(SimplePrintPreviewDialog.PRINT, choose("Print"));
        assertEquals(SimplePrintPreviewDialog.CANCEL, choose("Cancel"));
    }

    // Shows the dialog on another thread and clicks the named button, or closes the window.
    private int choose(final String button) throws Exception {
        // showDialog runs on a pool thread so that this thread can poll for the dialog and click
        // it while the call is still pending.
        CompletableFuture<Integer> choice = CompletableFuture.supplyAsync(dialog::showDialog);
        // There is no timeout here, so a dialog that never appears hangs the test.
        while(!dialog.isShowing()) {
            Thread.sleep(20);
        }
        // The click or close runs on the event dispatch thread, where Swing components must be
        // used.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if(button == null) {
                    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                } else {
                    find(AbstractButton.class, dialog.getContentPane(), button).doClick();
                }
            }
        });
        // Waits at most ten seconds and throws TimeoutException if showDialog has not returned by
        // then.
        return choice.get(10, TimeUnit.SECONDS);
    }
}
