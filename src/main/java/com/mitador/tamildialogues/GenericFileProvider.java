/*
 * Provider class adding no members to its base b_2.
 */
package com.mitador.tamildialogues;

import c.h.c.b_2;

public class GenericFileProvider extends b_2 {}
