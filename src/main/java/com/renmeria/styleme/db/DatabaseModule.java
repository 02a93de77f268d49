/*
 * Declares an empty class in the db package with no members.
 */
package com.renmeria.styleme.db;

public class DatabaseModule {}
