/*
 * A plain bean with a getter and setter for each field of a paged login-record answer. The list
 * holds only one page, while total counts every record, so total can be larger than the list's
 * size.
 */
package com.qianfanyun.base.entity.my;

import java.util.List;

/**
 * One page of the user's login records, with their total count and the account's registration date.
 */
public class LoginRecordsEntity {

    private List<RecordEntity> list;
    private int total;
    /**
     * Kept as a string exactly as received, and no date parsing happens here.
     */
    private String regdate;

    public List<RecordEntity> getList() {
        return list;
    }

    public void setList(List<RecordEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    /**
     * One login: when it happened, the device, the IP address and the location. All four are kept
     * as strings as received, with no parsing or checks.
     */
    public static class RecordEntity {

        private String time;
        private String device;
        private String ip;
        private String location;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
