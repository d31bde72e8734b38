/*
 * Role data the game fills in for the create-role and update-role calls. It has thirteen string
 * fields, each with a getter and a setter and no checks, so numeric values such as level, fighting
 * or coins travel as text, and any field left unset stays null.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * 角色参数
 */
public class JuheCreatRoleModel {
    /**
     * The tests set only roleid, rolename, level, sid and sname; every other field stays null.
     */
    private String rolename;
    private String roleid;
    private String professional;
    /**
     * Held as text, e.g. "3" as the tests set it. This class does no parsing.
     */
    private String level;
    private String fighting;
    private String experience;
    private String conversion;
    /**
     * The tests set it together with sname. It is a separate field from the sid in JuheConfigBean.
     */
    private String sid;
    private String sname;
    private String sex;
    private String coins;
    private String roleData;
    /**
     * Any text is accepted; no format is checked.
     */
    private String createTime;

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFighting() {
        return fighting;
    }

    public void setFighting(String fighting) {
        this.fighting = fighting;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getConversion() {
        return conversion;
    }

    public void setConversion(String conversion) {
        this.conversion = conversion;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getRoleData() {
        return roleData;
    }

    public void setRoleData(String roleData) {
        this.roleData = roleData;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
