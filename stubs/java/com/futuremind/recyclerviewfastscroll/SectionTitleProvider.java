/*
 * Stand-in for com.futuremind:recyclerviewfastscroll's SectionTitleProvider (the library is not
 * used here), the interface that FastScroller asks for a position's section title.
 */
package com.futuremind.recyclerviewfastscroll;

/**
 * Gives the section title of a list position, shown by the fast scroller while it is dragged.
 */
public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
