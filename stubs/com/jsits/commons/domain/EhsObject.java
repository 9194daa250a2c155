package com.jsits.commons.domain;

/** Stand-in for the com.jsits.commons library, which no registry serves. */
public class EhsObject {
}
