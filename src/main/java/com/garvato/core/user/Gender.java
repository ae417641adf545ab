/*
 * Three gender constants; their declared order fixes each one's ordinal().
 */
package com.garvato.core.user;

public enum Gender {
    Female,
    Male,
    Unknown
}
