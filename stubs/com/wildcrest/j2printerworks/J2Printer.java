// Stand-in for the printing library that this program is written against: previews and prints
// the pages of its texts through the JDK's printing API on the default printer.
package com.wildcrest.j2printerworks;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

public class J2Printer {
    private PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();
    private List<J2TextPrinter> texts = new ArrayList<J2TextPrinter>();
    private boolean separatePrintThread = true;

    public void addPageable(J2TextPrinter text) {
        texts.add(text);
    }

    public Pageable getPageable() {
        Book book = new Book();
        for(J2TextPrinter text : texts) {
            // A book hands its own page index to each printable; each text counts from 0.
            final int first = book.getNumberOfPages();
            final Printable printable = text.getPrintable(pageFormat);
            book.append(new Printable() {
                public int print(Graphics g, PageFormat format, int page) throws PrinterException {
                    return printable.print(g, format, page - first);
                }
            }, pageFormat, text.getNumberOfPages(pageFormat));
        }
        return book;
    }

    // Page counts from 1.
    public BufferedImage getPageImage(int page, double scale, int imageType, boolean outline) {
        int width = (int)Math.ceil(pageFormat.getWidth() * scale);
        int height = (int)Math.ceil(pageFormat.getHeight() * scale);
        BufferedImage image = new BufferedImage(width, height, imageType);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        if(outline) {
            g.setColor(Color.BLACK);
            g.drawRect(0, 0, width - 1, height - 1);
        }
        g.scale(scale, scale);
        Pageable pageable = getPageable();
        try {
            pageable.getPrintable(page - 1).print(g, pageFormat, page - 1);
        } catch(PrinterException e) {
            System.err.println(e);
        }
        g.dispose();
        return image;
    }

    public void setSeparatePrintThread(boolean separatePrintThread) {
        this.separatePrintThread = separatePrintThread;
    }

    public void print() {
        Runnable printing = new Runnable() {
            public void run() {
                PrinterJob job = PrinterJob.getPrinterJob();
                job.setPageable(getPageable());
                try {
                    job.print();
                } catch(PrinterException e) {
                    System.err.println(e);
                }
            }
        };
        if(separatePrintThread) {
            new Thread(printing).start();
        } else {
            printing.run();
        }
    }

    public void showPageSetupDialog() {
        pageFormat = PrinterJob.getPrinterJob().pageDialog(pageFormat);
    }
}
