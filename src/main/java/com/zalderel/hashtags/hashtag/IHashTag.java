/*
 * A hashtag that maps an input to a result, with a case flag and a use counter.
 */
package com.zalderel.hashtags.hashtag;

public interface IHashTag {

    String getID();

    String getInput();

    String getResult();

    boolean isCaseSensitive();

    int getUses();

    void setUses(int uses);

    void addUses(int amount);

    void removeUses(int amount);

    void resetUses();
}
