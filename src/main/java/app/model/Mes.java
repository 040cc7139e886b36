/*
 * Month grouping with its mesAno key, total, title and list of FaturaItem entries.
 */
package app.model;

import java.util.ArrayList;

public class Mes {
    public String mesAno;
    public double total;
    public ArrayList<FaturaItem> compras;
    public String titulo;
}
