/*
 * Two values for whether a user is identified by email or by phone first.
 */
package com.cyvelix.user;

/**
 * Which of phone or email identifies the user first; QueryParams sends 2 for phone, else 1.
 */
public enum VerifyPriorityType {
    VerifyPriorityTypeEmail,
    VerifyPriorityTypePhone
}
