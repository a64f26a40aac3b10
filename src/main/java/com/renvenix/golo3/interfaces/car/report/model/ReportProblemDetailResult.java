/*
 * Holds what a report detail request returns: a list of reply comments and, nested two levels
 * down, the report's reward, reply count and accepted reply ids. Reading them goes through
 * getAcceptAdviceResult, then getReportInfo, then the field, and any step may return null.
 */
package com.renvenix.golo3.interfaces.car.report.model;

import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a reported problem: its replies (commentInfos) and what was accepted
 * (acceptAdviceResult: the report's reward money, reply count and accepted reply ids).
 */
public class ReportProblemDetailResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * In demo mode ReportLogic sets an empty list here and leaves acceptAdviceResult null, so
     * callers should test for both empty and null.
     */
    private List<EventCommentInfo> commentInfos;
    private AcceptAdviceResult acceptAdviceResult;

    public List<EventCommentInfo> getCommentInfos() {
        return commentInfos;
    }

    public void setCommentInfos(List<EventCommentInfo> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public AcceptAdviceResult getAcceptAdviceResult() {
        return acceptAdviceResult;
    }

    public void setAcceptAdviceResult(AcceptAdviceResult acceptAdviceResult) {
        this.acceptAdviceResult = acceptAdviceResult;
    }

    /**
     * What was accepted for a report.
     */
    public static class AcceptAdviceResult implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * This is the only content of AcceptAdviceResult; when it is null, no reward, count or
         * accepted ids are available.
         */
        private ReportInfo reportInfo;

        public ReportInfo getReportInfo() {
            return reportInfo;
        }

        public void setReportInfo(ReportInfo reportInfo) {
            this.reportInfo = reportInfo;
        }
    }

    /**
     * The report's reward, reply count and accepted reply ids (comma separated).
     */
    public static class ReportInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String money;
        /**
         * This is an int that defaults to 0, so an unset count cannot be told apart from a real
         * count of zero.
         */
        private int reportReplyCount;
        /**
         * To test one reply, split on commas and compare each id; "3,12" accepts 3 and 12, while a
         * plain contains check for "2" would also match.
         */
        private String accept_id;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getReportReplyCount() {
            return reportReplyCount;
        }

        public void setReportReplyCount(int reportReplyCount) {
            this.reportReplyCount = reportReplyCount;
        }

        public String getAccept_id() {
            return accept_id;
        }

        public void setAccept_id(String accept_id) {
            this.accept_id = accept_id;
        }
    }
}
