/*
 * A security-question answer that ksoap2 can serialize through indexed properties. Index 0 maps to
 * questionId as an Integer and index 1 to answer as a String. getProperty, getPropertyInfo and
 * setProperty must keep this mapping in step with getPropertyCount.
 */
package com.mibevik.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SecurityAnswerDTO implements KvmSerializable{
    private String answer;
    private Integer questionId;

    public String getAnswer() {
        return answer;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public Integer getQuestionId() {
        return questionId;
    }
    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }
    /**
     * Any index other than 0 or 1 returns null.
     */
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return  questionId;
            case 1:
                return  answer;
            default:
                return null;
        }
    }
    /**
     * For an unknown index, info is left exactly as the caller passed it.
     */
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "questionId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "answer";
                break;
            default:
                break;
        }

    }
    /**
     * Index 0 parses the value's string form, so "42" or the Integer 42 both work. Non-numeric
     * text throws NumberFormatException, and a null value throws NullPointerException for either
     * index.
     */
    public void setProperty(int index, Object value) {
        switch(index){
            case 0:
                this.questionId = Integer.parseInt(value.toString());
                break;
            case 1:
                this.answer = value.toString();
                break;
            default:
                break;
        }

    }
    public int getPropertyCount() {
        return 2;
    }
}
