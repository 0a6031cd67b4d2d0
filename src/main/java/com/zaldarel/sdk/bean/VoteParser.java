/*
 * Copies "voteID", "voteCont" and "voteCount" into a new Votes. ResParser runs it once for each
 * element of a resource's "votes" array.
 */
package com.zaldarel.sdk.bean;

import com.zaldarel.sdk.utils.ParseUtil;

/**
 * 投票选项
 */
public class VoteParser extends BeanParser<Votes> {

	@Override
	public Votes parse(org.json.JSONObject json) throws org.json.JSONException {
		Votes vs=new Votes();
		vs.setVoteID(ParseUtil.parse(json, "voteID"));
		vs.setVoteCont(ParseUtil.parse(json, "voteCont"));
		vs.setVoteCount(ParseUtil.parse(json, "voteCount"));
		return vs;
	}

}
