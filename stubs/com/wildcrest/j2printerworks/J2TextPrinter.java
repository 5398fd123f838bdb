// Stand-in for the printing library that this program is written against: the text of a pane,
// paged for printing by the JDK's own text printable.
package com.wildcrest.j2printerworks;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.image.BufferedImage;

import javax.swing.JTextPane;

public class J2TextPrinter {
    private JTextPane textPane;
    private PageFormat pageFormat;
    private Printable printable;
    private int pages;

    public J2TextPrinter(JTextPane textPane) {
        this.textPane = textPane;
    }

    // Lays the text out for the page format on first use, and counts its pages by rendering
    // them until there are no more.
    Printable getPrintable(PageFormat format) {
        if(format != pageFormat) {
            Printable p = textPane.getPrintable(null, null);
            Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
            int n = 0;
            try {
                while(p.print(g, format, n) == Printable.PAGE_EXISTS) {
                    n++;
                }
            } catch(PrinterException e) {
                throw new IllegalStateException(e);
            } finally {
                g.dispose();
            }
            printable = p;
            pages = n;
            pageFormat = format;
        }
        return printable;
    }

    // An empty text still gives one blank page.
    int getNumberOfPages(PageFormat format) {
        getPrintable(format);
        return Math.max(pages, 1);
    }
}
