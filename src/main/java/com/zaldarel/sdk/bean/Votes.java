/*
 * Bean that stores voteID, voteCont and voteCount as Strings, each written through its own setter.
 */
package com.zaldarel.sdk.bean;

public class Votes implements Bean {
    private String voteID;
    private String voteCont;
    private String voteCount;

    public void setVoteID(String voteID) {
        this.voteID = voteID;
    }

    public void setVoteCont(String voteCont) {
        this.voteCont = voteCont;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
