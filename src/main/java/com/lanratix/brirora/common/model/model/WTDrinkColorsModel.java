/*
 * Serializable holder for a public list of color strings, with no behavior.
 */
package com.lanratix.brirora.common.model.model;

import java.io.Serializable;
import java.util.List;

public class WTDrinkColorsModel implements Serializable {

    private static final long serialVersionUID = 5833570007L;

    public List<String> colors;
}
