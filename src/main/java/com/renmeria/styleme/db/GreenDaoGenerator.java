/*
 * Builds a version-1 greenDAO schema holding one User entity with three string properties (id,
 * name, avatar_url), then generates the entity and DAO sources for the com.renmeria.styleme.db
 * package.
 */
package com.renmeria.styleme.db;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreenDaoGenerator {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.renmeria.styleme.db");

        addUserModel(schema);

        // The output path is built from user.dir, so the generator must be run from the directory
        // that contains the app module.
        new DaoGenerator().generateAll(schema, System.getProperty("user.dir") + "/app/src/main/java");
    }

    private static void addUserModel(Schema schema) {
        Entity userModel = schema.addEntity("User");
        userModel.addStringProperty("id");
        userModel.addStringProperty("name");
        userModel.addStringProperty("avatar_url");
    }
}
