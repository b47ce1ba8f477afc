package com.fenvovel.ui.citizen.map;

/**
 * Widget bound to a map annotation, looked up when annotations on the map are hit.
 */
public interface AnnotatedWidget {
    public long refreshAnnotation();

    public long getAnnotationId();

    public void setBounds2(int x, int y, int width, int height);

    public boolean onPress(int x, int y);

    public boolean onClick(int x, int y);

    public boolean getLastRun();

    /**
     * Hit handling stops at the first selectable widget, while non-selectable ones let later
     * annotations be tried.
     */
    public boolean isSelectable();

    public int getPeerHeight();

    public int getPeerWidth();

    public boolean isRotatable();

    public int getAnnotationType();
}
