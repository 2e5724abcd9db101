/*
 * Describes one logistics company: its id, code, name, first spell text and spell text. All values
 * are strings stored unchanged with a getter and a setter, and each is null until set. Nothing
 * here sorts companies or derives first_spell from spell.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 物流公司实体类
 */
public class LogisticsCompanyModel {

    //物流公司标识id
    private String logistics_company_id ;
    //物流公司编码
    private String logistics_company_sn ;
    //物流公司名称
    private String logistics_company_name ;
    //物流公司名称（首字母）
    private String first_spell ;

    /**
     * Spell text, kept separate from first_spell; neither one is computed from the other here.
     */
    private String spell;

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getLogistics_company_sn() {
        return logistics_company_sn;
    }

    public void setLogistics_company_sn(String logistics_company_sn) {
        this.logistics_company_sn = logistics_company_sn;
    }

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public void setLogistics_company_name(String logistics_company_name) {
        this.logistics_company_name = logistics_company_name;
    }

    public String getLogistics_company_id() {
        return logistics_company_id;
    }

    public void setLogistics_company_id(String logistics_company_id) {
        this.logistics_company_id = logistics_company_id;
    }

    /**
     * First spell text as given; it is not computed from the name or from spell.
     */
    public String getFirst_spell() {
        return first_spell;
    }

    public void setFirst_spell(String first_spell) {
        this.first_spell = first_spell;
    }
}
