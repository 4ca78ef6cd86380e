/*
 * Holds one hashtag: its id, the text it matches, the text that replaces it and whether matching
 * keeps case, all fixed at construction, plus a use count that the interface's setters change in
 * place.
 */
package com.zalderel.hashtags.impl.hashtag;

import com.zalderel.hashtags.hashtag.IHashTag;

public class HashTagImpl implements IHashTag {

    private final String id;
    private final String input;
    private final String result;
    private final boolean caseSensitive;
    private int uses;

    public HashTagImpl(String id, String input, String result, boolean caseSensitive, int uses) {
        this.id = id;
        this.input = input;
        this.result = result;
        this.caseSensitive = caseSensitive;
        this.uses = uses;
    }

    @Override
    public String getID() {
        return this.id;
    }

    @Override
    public String getInput() {
        return this.input;
    }

    @Override
    public String getResult() {
        return this.result;
    }

    @Override
    public boolean isCaseSensitive() {
        return this.caseSensitive;
    }

    @Override
    public int getUses() {
        return this.uses;
    }

    @Override
    public void setUses(int uses) {
        this.uses = uses;
    }

    @Override
    public void addUses(int amount) {
        // Plain int arithmetic with no bounds: adding 1 to Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE, and a negative amount lowers the count.
        this.uses += amount;
    }

    @Override
    public void removeUses(int amount) {
        // No floor at zero: removing 5 from 3 leaves -2.
        this.uses -= amount;
    }

    @Override
    public void resetUses() {
        this.uses = 0;
    }

    @Override
    public String toString() {
        return "HashTagImpl" + "{id=" + this.id + ", input=" + this.input + ", result=" + this.result + ", caseSensitive=" + this.caseSensitive + ", uses=" + this.uses + "}";
    }
}
