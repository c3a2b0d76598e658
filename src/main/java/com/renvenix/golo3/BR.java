package com.renvenix.golo3;

/**
 * Ids of the data-binding variables of the app's layouts (ViewDataBinding.setVariable); 0 stands
 * for all properties.
 */
public class BR {
    public static final int _all = 0;
    public static final int maintences = 4;
    public static final int record = 5;
}
