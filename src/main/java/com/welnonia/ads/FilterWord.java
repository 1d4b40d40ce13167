package com.welnonia.ads;

/**
 * One reason a user can give for disliking an ad.
 */
public class FilterWord {
    public final String id;
    public final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
