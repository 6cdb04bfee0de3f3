/*
 * Holds one dictionary entry whose fields Gson fills from the JSON keys named in the
 * SerializedName annotations. Implementing Serializable lets an entry be written with Java
 * serialization.
 */
package com.bririlix.app.englishconversation.activity.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dict implements Serializable{

    /**
     * Gson matches each field below to the key given in its annotation, not to the field name, so
     * renaming a field keeps the JSON mapping intact.
     */
    @SerializedName("idCard")
    private String idCard;

    @SerializedName("wordid")
    private int wordId;

    @SerializedName("synsetid")
    private int synsetId;

    @SerializedName("definition")
    private String definition;

    @SerializedName("pos")
    private String pos;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getSynsetId() {
        return synsetId;
    }

    public void setSynsetId(int synsetId) {
        this.synsetId = synsetId;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
