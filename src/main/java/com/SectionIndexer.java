package com;

/**
 * Gives the section title of a list position, shown by the fast scroller while it is dragged.
 */
public interface SectionIndexer {

    String getSectionTitle(int position);
}
