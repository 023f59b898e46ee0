package de.dradeto.soft.rest;

/**
 * Класс для представления результата: код и сообщение
 */
public class Result {
    private int code; //код 0 - нет ошибки, все хорошо
    private String message; //сообщение о причине ошибки

    public Result() {
        code = -1;
        message = "";
    }

    public Result(int errno, String errmsg) {
        code = errno;
        message = errmsg;
    }

    public Result(Result copy) {
        code = copy.code;
        message = copy.message;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public void setMessage(String message) { this.message = message; }
    public boolean isError() {
        return code != 0;
    }
    public String getMessage() { return message; }
}
