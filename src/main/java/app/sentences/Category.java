/*
 * Plain holder pairing a numeric category id with its name, filled from sentence_category rows.
 */
package app.sentences;

public class Category {
    public int categoryId;
    public String categoryName;
}
