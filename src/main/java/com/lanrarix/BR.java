/*
 * Constant ids for data binding properties and variables. _all (0) means every property changed,
 * and PinBinding's onFieldChange compares against it; setVariable accepts only viewModel (14).
 */
package com.lanrarix;

/**
 * Ids of the bindable properties and variables, as the bindings and Usuario use them.
 */
public class BR {
    public static final int _all = 0;
    public static final int apelido = 3;
    public static final int email = 5;
    public static final int id = 6;
    public static final int imagem = 7;
    public static final int activity = 8;
    public static final int listViewModel = 9;
    public static final int nome = 10;
    public static final int uid = 11;
    public static final int titulo = 12;
    public static final int model = 13;
    public static final int viewModel = 14;
    public static final int registerViewModel = 15;
}
