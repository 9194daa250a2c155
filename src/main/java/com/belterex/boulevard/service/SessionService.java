/*
 * Servlet session listener that keeps each live HttpSession in a concurrent map keyed by session
 * id, adding it on creation and removing it on destruction, and passes itself to
 * ServiceUtil.registService at construction.
 */
package com.belterex.boulevard.service;

import com.jsits.commons.util.ServiceUtil;

import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

public class SessionService implements HttpSessionListener {

    private static Logger logger = Logger.getLogger(SessionService.class);

    /**
     * The listener callbacks key entries by session id, so get finds a session only when given
     * that id; 36 is only the initial capacity.
     */
    private ConcurrentHashMap<String, HttpSession> sessionMap = null;

    public SessionService() {
        sessionMap = new ConcurrentHashMap<>(36);
        logger.debug("SessionService inited!");
        ServiceUtil.registService(SessionService.class, this);
    }

    public HttpSession get(String userId) {
        return sessionMap.get(userId);
    }

    /**
     * Replaces any session already stored under the same key and always returns true.
     */
    public boolean save(String userId, HttpSession session) {
        sessionMap.put(userId, session);
        return true;
    }

    @Override
    public void sessionCreated(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        this.save(session.getId(), session);
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        sessionMap.remove(session.getId());
    }

}
