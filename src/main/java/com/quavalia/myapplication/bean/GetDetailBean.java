/*
 * Holds a detail response as plain data: the fields inherited from HttpBaseBean plus one nested
 * PicAccessoryentBean record, reached through getPicAccessoryent. The nested record is a flat set
 * of String fields and one boolean flag, each with a getter/setter pair that stores or returns the
 * reference with no checks, conversion or derived values. Until a setter runs, the outer getter
 * returns null, every String in the record reads as null and the flag reads as false. Callers must
 * therefore check both levels before reading any value.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

public class GetDetailBean extends HttpBaseBean {

    /**
     * The record is held by reference, so changes made through the object returned by the getter
     * are seen by every other holder of this bean.
     */
    private PicAccessoryentBean picAccessoryent;

    /**
     * Returns the stored record itself, not a copy, and returns null until setPicAccessoryent has
     * been called with a record.
     */
    public PicAccessoryentBean getPicAccessoryent() {
        return picAccessoryent;
    }

    /**
     * Replaces the whole record at once. Passing null clears it, after which every later
     * getPicAccessoryent call returns null.
     */
    public void setPicAccessoryent(PicAccessoryentBean picAccessoryent) {
        this.picAccessoryent = picAccessoryent;
    }

    /**
     * Static nested class, so a record can be created without an outer GetDetailBean instance. Its
     * field names follow repeated patterns: unprefixed image groups with pic1 and pic2, matching
     * mb-prefixed groups with pic1, pic2 and a bc field, and value fields that each have a
     * wt-suffixed partner. When a group is added or renamed, every one of these sets must be
     * changed in step.
     */
    public static class PicAccessoryentBean {

        /**
         * No field has an initializer, so a new record holds null in each String and false in
         * isNewRecord.
         */
        private String affiliation;
        private String auditStatus;
        /**
         * createDate, createMillisecond and updateDate are kept as text. Any ordering, arithmetic
         * or date formatting is left to the caller, which must parse the values first.
         */
        private String createDate;
        private String createMillisecond;
        /**
         * Image fields come in numbered pairs per group, such as dmpic1 and dmpic2. Nothing ties
         * the two together, so one can be set while the other stays null.
         */
        private String dmpic1;
        private String dmpic2;
        private String fypic1;
        private String fypic2;
        private String id;
        /**
         * This is the only non-String field. Its accessors are named isIsNewRecord and
         * setIsNewRecord, which JavaBeans introspection maps back to a property called
         * isNewRecord, matching the field name.
         */
        private boolean isNewRecord;
        /**
         * The mb-prefixed fields mirror the unprefixed image groups: mbqj, mbdm, mbqb, mbspcf,
         * mbszcp, mbss and mbfy each have pic1 and pic2, and each group also has one bc field.
         */
        private String mbdmbc;
        private String mbdmpic1;
        private String mbdmpic2;
        private String mbfybc;
        private String mbfypic1;
        private String mbfypic2;
        private String mbqbbc;
        private String mbqbpic1;
        private String mbqbpic2;
        private String mbqjbc;
        private String mbqjpic1;
        private String mbqjpic2;
        private String mbspcfbc;
        private String mbspcfpic1;
        private String mbspcfpic2;
        private String mbssbc;
        private String mbsspic1;
        private String mbsspic2;
        /**
         * The bc field for the mbszcp group is named mbszbc, without cp, so a search on the full
         * group prefix will not find it.
         */
        private String mbszbc;
        private String mbszcppic1;
        private String mbszcppic2;
        private String qbpic1;
        private String qbpic2;
        private String qjpic1;
        private String qjpic2;
        private String remarks;
        private String spcfpic1;
        private String spcfpic2;
        private String sspic1;
        private String sspic2;
        private String storename;
        private String szcppic1;
        private String szcppic2;
        private String updateDate;

        /**
         * Seven of these value fields have a partner with a wt suffix; for example, wall pairs
         * with wallwt. The fields other and result have no partner. Partners are independent, so a
         * value can be set while its wt field is null, or the reverse.
         */
        private String defenses;
        private String wall;
        private String ground;
        private String panoramic;
        private String  other;
        private String szfood;
        private String ssfood;
        private String fysb;
        /**
         * Any string or null can be stored here, because no set of allowed values is checked.
         */
        private String result;
        private String defenseswt;
        private String wallwt;
        private String groundwt;
        private String panoramicwt;
        private String szfoodwt;
        private String ssfoodwt;
        private String fysbwt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the primitive flag, so a record where the flag was never set cannot be told
         * apart from one where it was set to false.
         */
        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getCreateMillisecond() {
            return createMillisecond;
        }

        public void setCreateMillisecond(String createMillisecond) {
            this.createMillisecond = createMillisecond;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public void setAffiliation(String affiliation) {
            this.affiliation = affiliation;
        }

        /**
         * Returned exactly as stored, with no trimming, so an empty string and null remain
         * distinct.
         */
        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * auditStatus and result are separate fields, and setting one never changes the other.
         */
        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * The getters in this block return the stored pic strings unchanged, without resolving or
         * validating them. A caller that uses them must handle null and empty values itself.
         */
        public String getQjpic1() {
            return qjpic1;
        }

        public void setQjpic1(String qjpic1) {
            this.qjpic1 = qjpic1;
        }

        public String getQjpic2() {
            return qjpic2;
        }

        public void setQjpic2(String qjpic2) {
            this.qjpic2 = qjpic2;
        }

        public String getDmpic1() {
            return dmpic1;
        }

        public void setDmpic1(String dmpic1) {
            this.dmpic1 = dmpic1;
        }

        public String getDmpic2() {
            return dmpic2;
        }

        public void setDmpic2(String dmpic2) {
            this.dmpic2 = dmpic2;
        }

        public String getQbpic1() {
            return qbpic1;
        }

        public void setQbpic1(String qbpic1) {
            this.qbpic1 = qbpic1;
        }

        public String getQbpic2() {
            return qbpic2;
        }

        public void setQbpic2(String qbpic2) {
            this.qbpic2 = qbpic2;
        }

        public String getSpcfpic1() {
            return spcfpic1;
        }

        public void setSpcfpic1(String spcfpic1) {
            this.spcfpic1 = spcfpic1;
        }

        public String getSpcfpic2() {
            return spcfpic2;
        }

        public void setSpcfpic2(String spcfpic2) {
            this.spcfpic2 = spcfpic2;
        }

        public String getSzcppic1() {
            return szcppic1;
        }

        public void setSzcppic1(String szcppic1) {
            this.szcppic1 = szcppic1;
        }

        public String getSzcppic2() {
            return szcppic2;
        }

        public void setSzcppic2(String szcppic2) {
            this.szcppic2 = szcppic2;
        }

        public String getSspic1() {
            return sspic1;
        }

        public void setSspic1(String sspic1) {
            this.sspic1 = sspic1;
        }

        public String getSspic2() {
            return sspic2;
        }

        public void setSspic2(String sspic2) {
            this.sspic2 = sspic2;
        }

        public String getFypic1() {
            return fypic1;
        }

        public void setFypic1(String fypic1) {
            this.fypic1 = fypic1;
        }

        public String getFypic2() {
            return fypic2;
        }

        public void setFypic2(String fypic2) {
            this.fypic2 = fypic2;
        }

        /**
         * The value-field accessors start here. Each setter overwrites only its own field and
         * leaves the matching wt field untouched.
         */
        public String getDefenses() {
            return defenses;
        }

        public void setDefenses(String defenses) {
            this.defenses = defenses;
        }

        public String getWall() {
            return wall;
        }

        public void setWall(String wall) {
            this.wall = wall;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        public String getPanoramic() {
            return panoramic;
        }

        public void setPanoramic(String panoramic) {
            this.panoramic = panoramic;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getSzfood() {
            return szfood;
        }

        public void setSzfood(String szfood) {
            this.szfood = szfood;
        }

        public String getSsfood() {
            return ssfood;
        }

        public void setSsfood(String ssfood) {
            this.ssfood = ssfood;
        }

        public String getFysb() {
            return fysb;
        }

        public void setFysb(String fysb) {
            this.fysb = fysb;
        }

        /**
         * The wt accessors follow the value accessors above in the same order, from defenses
         * through fysb. A new pair needs its field, its value accessors and its wt accessors added
         * together.
         */
        public String getDefenseswt() {
            return defenseswt;
        }

        public void setDefenseswt(String defenseswt) {
            this.defenseswt = defenseswt;
        }

        public String getWallwt() {
            return wallwt;
        }

        public void setWallwt(String wallwt) {
            this.wallwt = wallwt;
        }

        public String getGroundwt() {
            return groundwt;
        }

        public void setGroundwt(String groundwt) {
            this.groundwt = groundwt;
        }

        public String getPanoramicwt() {
            return panoramicwt;
        }

        public void setPanoramicwt(String panoramicwt) {
            this.panoramicwt = panoramicwt;
        }

        public String getSzfoodwt() {
            return szfoodwt;
        }

        public void setSzfoodwt(String szfoodwt) {
            this.szfoodwt = szfoodwt;
        }

        public String getSsfoodwt() {
            return ssfoodwt;
        }

        public void setSsfoodwt(String ssfoodwt) {
            this.ssfoodwt = ssfoodwt;
        }

        public String getFysbwt() {
            return fysbwt;
        }

        public void setFysbwt(String fysbwt) {
            this.fysbwt = fysbwt;
        }

        /**
         * The mb image accessors use the same group order as the unprefixed ones, qj through fy.
         * For example, getMbqjpic1 lines up with getQjpic1, and getMbfypic2 lines up with
         * getFypic2.
         */
        public String getMbqjpic1() {
            return mbqjpic1;
        }

        public void setMbqjpic1(String mbqjpic1) {
            this.mbqjpic1 = mbqjpic1;
        }

        public String getMbqjpic2() {
            return mbqjpic2;
        }

        public void setMbqjpic2(String mbqjpic2) {
            this.mbqjpic2 = mbqjpic2;
        }

        public String getMbdmpic1() {
            return mbdmpic1;
        }

        public void setMbdmpic1(String mbdmpic1) {
            this.mbdmpic1 = mbdmpic1;
        }

        public String getMbdmpic2() {
            return mbdmpic2;
        }

        public void setMbdmpic2(String mbdmpic2) {
            this.mbdmpic2 = mbdmpic2;
        }

        public String getMbqbpic1() {
            return mbqbpic1;
        }

        public void setMbqbpic1(String mbqbpic1) {
            this.mbqbpic1 = mbqbpic1;
        }

        public String getMbqbpic2() {
            return mbqbpic2;
        }

        public void setMbqbpic2(String mbqbpic2) {
            this.mbqbpic2 = mbqbpic2;
        }

        public String getMbspcfpic1() {
            return mbspcfpic1;
        }

        public void setMbspcfpic1(String mbspcfpic1) {
            this.mbspcfpic1 = mbspcfpic1;
        }

        public String getMbspcfpic2() {
            return mbspcfpic2;
        }

        public void setMbspcfpic2(String mbspcfpic2) {
            this.mbspcfpic2 = mbspcfpic2;
        }

        public String getMbszcppic1() {
            return mbszcppic1;
        }

        public void setMbszcppic1(String mbszcppic1) {
            this.mbszcppic1 = mbszcppic1;
        }

        public String getMbszcppic2() {
            return mbszcppic2;
        }

        public void setMbszcppic2(String mbszcppic2) {
            this.mbszcppic2 = mbszcppic2;
        }

        public String getMbsspic1() {
            return mbsspic1;
        }

        public void setMbsspic1(String mbsspic1) {
            this.mbsspic1 = mbsspic1;
        }

        public String getMbsspic2() {
            return mbsspic2;
        }

        public void setMbsspic2(String mbsspic2) {
            this.mbsspic2 = mbsspic2;
        }

        public String getMbfypic1() {
            return mbfypic1;
        }

        public void setMbfypic1(String mbfypic1) {
            this.mbfypic1 = mbfypic1;
        }

        public String getMbfypic2() {
            return mbfypic2;
        }

        public void setMbfypic2(String mbfypic2) {
            this.mbfypic2 = mbfypic2;
        }

        /**
         * The bc accessors come last, one per mb group in the same order. getMbszbc sits in the
         * position of the szcp group.
         */
        public String getMbqjbc() {
            return mbqjbc;
        }

        public void setMbqjbc(String mbqjbc) {
            this.mbqjbc = mbqjbc;
        }

        public String getMbdmbc() {
            return mbdmbc;
        }

        public void setMbdmbc(String mbdmbc) {
            this.mbdmbc = mbdmbc;
        }

        public String getMbqbbc() {
            return mbqbbc;
        }

        public void setMbqbbc(String mbqbbc) {
            this.mbqbbc = mbqbbc;
        }

        public String getMbspcfbc() {
            return mbspcfbc;
        }

        public void setMbspcfbc(String mbspcfbc) {
            this.mbspcfbc = mbspcfbc;
        }

        public String getMbszbc() {
            return mbszbc;
        }

        public void setMbszbc(String mbszbc) {
            this.mbszbc = mbszbc;
        }

        public String getMbssbc() {
            return mbssbc;
        }

        public void setMbssbc(String mbssbc) {
            this.mbssbc = mbssbc;
        }

        /**
         * This is the last accessor of the record. A new mb group needs entries in each of the
         * three mb blocks (pic1, pic2 and bc) so the blocks stay aligned.
         */
        public String getMbfybc() {
            return mbfybc;
        }

        public void setMbfybc(String mbfybc) {
            this.mbfybc = mbfybc;
        }
    }
}
