/*
 * Moves cookies between the library's HttpCookie type and the gecko15 CookieManager. Reads convert
 * each returned Cookie field by field into a new list. Writes and deletes handle one cookie at a
 * time, and the list versions loop over the single-cookie forms.
 */
package com.teamdev.jxbrowser.mozilla15;

import com.teamdev.jxbrowser.cookie.HttpCookie;
import com.teamdev.jxbrowser.cookie.HttpCookieStorage;
import com.teamdev.jxbrowser.gecko15.cookies.Cookie;
import com.teamdev.jxbrowser.gecko15.cookies.CookieManager;

import java.util.ArrayList;
import java.util.List;

public class MozillaCookieStorage extends HttpCookieStorage {

  @Override
  public List<HttpCookie> getCookies() {
    List<Cookie> cookies = CookieManager.getAllCookies();
    return toHttpCookies(cookies);
  }

  @Override
  public List<HttpCookie> getCookies(String cookieURL) {
    List<Cookie> cookies = CookieManager.getCookiesFromHost(cookieURL);
    return toHttpCookies(cookies);
  }

  private List<HttpCookie> toHttpCookies(List<Cookie> cookies) {
    List<HttpCookie> result = new ArrayList<HttpCookie>();
    for (Cookie cookie : cookies) {
      String name = cookie.getName();
      String value = cookie.getValue();
      String domain = cookie.getDomain();
      // The path comes from getDomainsPath and is stored as the HttpCookie path, which setCookie
      // and deleteCookie later read back through getPath.
      String path = cookie.getDomainsPath();
      long expires = cookie.getExpiry();
      // The three trailing boolean arguments are always false, whatever the stored cookie holds.
      HttpCookie httpCookie = new HttpCookie(name, value, domain, path, expires, false, false, false);
      result.add(httpCookie);
    }
    return result;
  }

  @Override
  public void setCookie(HttpCookie cookie, String baseURL) {
    String name = cookie.getName();
    String value = cookie.getValue();
    String domain = cookie.getDomain();
    String path = cookie.getPath();
    long expires = cookie.getExpiresDate();
    // Cookie takes domain and path first, unlike HttpCookie, and its three boolean arguments are
    // always false here.
    Cookie newCookie = new Cookie(domain, path, name, value, false, false, false, expires);
    CookieManager.addCookie(newCookie);
  }

  @Override
  public void setCookie(List<HttpCookie> cookies, String baseURL) {
    for (HttpCookie cookie : cookies) {
      setCookie(cookie, baseURL);
    }
  }

  @Override
  public void deleteCookie(HttpCookie cookie) {
    String domain = cookie.getDomain();
    String name = cookie.getName();
    String path = cookie.getPath();
    // The cookie is identified by domain, name and path; the fourth argument is always false.
    CookieManager.removeCookie(domain, name, path, false);
  }

  @Override
  public void deleteCookie(List<HttpCookie> cookies) {
    for (HttpCookie cookie : cookies) {
      deleteCookie(cookie);
    }
  }
}
