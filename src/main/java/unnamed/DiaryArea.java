/*
 * Serializable bean that holds a diary entry's location at four levels: country, province,
 * district and city. Each level is stored as an integer id plus a display name. Every getter and
 * setter reads or writes one field with no checks, so ids are 0 and names are null until they are
 * set.
 */
package unnamed;

import java.io.Serializable;

public class DiaryArea implements Serializable {
    private int diaryCityId;
    private String diaryCityName;
    private int diaryCountryId;
    private String diaryCountryName;
    private int diaryDistrictId;
    private String diaryDistrictName;
    private int diaryProvinceId;
    private String diaryProvinceName;

    public int getDiaryCountryId() {
        return this.diaryCountryId;
    }

    /**
     * Sets only the id. The matching name and the lower levels stay as they were, so callers must
     * keep each id and name pair consistent themselves.
     */
    public void setDiaryCountryId(int diaryCountryId) {
        this.diaryCountryId = diaryCountryId;
    }

    public String getDiaryCountryName() {
        return this.diaryCountryName;
    }

    public void setDiaryCountryName(String diaryCountryName) {
        this.diaryCountryName = diaryCountryName;
    }

    public int getDiaryProvinceId() {
        return this.diaryProvinceId;
    }

    public void setDiaryProvinceId(int diaryProvinceId) {
        this.diaryProvinceId = diaryProvinceId;
    }

    public String getDiaryProvinceName() {
        return this.diaryProvinceName;
    }

    public void setDiaryProvinceName(String diaryProvinceName) {
        this.diaryProvinceName = diaryProvinceName;
    }

    public int getDiaryDistrictId() {
        return this.diaryDistrictId;
    }

    public void setDiaryDistrictId(int diaryDistrictId) {
        this.diaryDistrictId = diaryDistrictId;
    }

    public String getDiaryDistrictName() {
        return this.diaryDistrictName;
    }

    public void setDiaryDistrictName(String diaryDistrictName) {
        this.diaryDistrictName = diaryDistrictName;
    }

    /**
     * City is the finest of the four levels; like the others, it is independent of the levels
     * above it.
     */
    public int getDiaryCityId() {
        return this.diaryCityId;
    }

    public void setDiaryCityId(int diaryCityId) {
        this.diaryCityId = diaryCityId;
    }

    public String getDiaryCityName() {
        return this.diaryCityName;
    }

    public void setDiaryCityName(String diaryCityName) {
        this.diaryCityName = diaryCityName;
    }
}
