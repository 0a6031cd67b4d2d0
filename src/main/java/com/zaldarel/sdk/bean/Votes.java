package com.zaldarel.sdk.bean;

public class Votes implements Bean {
    private String voteID;
    private String voteCont;
    private String voteCount;

    public String getVoteID() {
        return voteID;
    }

    public void setVoteID(String voteID) {
        this.voteID = voteID;
    }

    public String getVoteCont() {
        return voteCont;
    }

    public void setVoteCont(String voteCont) {
        this.voteCont = voteCont;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
