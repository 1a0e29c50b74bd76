package com.selmeria.models.ephemeral;

import com.selmeria.models.Model;

/**
 * Base class for a data model used to deliver and consume data in the API. These are not stored
 * in the database.
 */
public class EphemeralModel extends Model {
}
