package com.renvenix.golo3.view;

/**
 * A menu that rises from the bottom of a screen.
 */
public class BottomMenu {
}
