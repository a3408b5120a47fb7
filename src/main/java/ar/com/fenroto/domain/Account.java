/*
 * Holds one line's number as a long, its state, segment codes and club membership. It is stored as
 * an ORMLite row and is also bound with Jackson.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Account {
	public static final String FIELD_MSISDN = "msisdn";
	public static final String FIELD_LINE_STATE = "lineState";
	public static final String FIELD_SEGMENT = "segment";
	public static final String FIELD_SUBSEGMENT = "subsegment";
	public static final String FIELD_SEGMENT_NAME = "segmentName";
	public static final String FIELD_IS_CLUB_MEMBER = "isClubMember";
	
	/**
	 * Assigned by ORMLite on insert and kept out of JSON, so service data never carries or
	 * overwrites the local key.
	 */
	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;   
	@DatabaseField private long msisdn;
	@DatabaseField private String lineState;
	@DatabaseField private int segment;
	@DatabaseField private int subSegment;
	@DatabaseField private String segmentName;
	@DatabaseField private boolean isClubMember;
	

	/**
	 * ORMLite and Jackson need this no-arg constructor to build an instance before filling its
	 * fields.
	 */
	public Account() {
    }

	public int getId() {
		return id;
	}

	public boolean getIsClubMember() {
		return isClubMember;
	}

	public String getLineState() {
		return lineState;
	}

	public long getMsisdn() {
		return msisdn;
	}

	public int getSegment() {
		return segment;
	}

	public String getSegmentName() {
		return segmentName;
	}

	public int getSubSegment() {
		return subSegment;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsClubMember(boolean isClubMember) {
		this.isClubMember = isClubMember;
	}

	public void setLineState(String lineState) {
		this.lineState = lineState;
	}

	public void setMsisdn(long msisdn) {
		this.msisdn = msisdn;
	}

	public void setSegment(int segment) {
		this.segment = segment;
	}

	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}

	public void setSubSegment(int subSegment) {
		this.subSegment = subSegment;
	}

	/**
	 * Leaves id at 0, which ORMLite treats as unset and replaces with a generated key when the
	 * object is created in its table.
	 */
	public Account(long msisdn, String lineState, int segment,
			int subSegment, String segmentName, boolean isClubMember) {
		super();
		this.msisdn = msisdn;
		this.lineState = lineState;
		this.segment = segment;
		this.subSegment = subSegment;
		this.segmentName = segmentName;
		this.isClubMember = isClubMember;
	}

	
	
}
