/*
 * Decodes a response from bytes and can re-encode it. parseFrom loops over field numbers from a
 * reader and stores status and the error text directly in a ServiceMappingResponseBuilder. Each
 * field-3 element is turned into a ServiceCatalog using a fresh reader and
 * ServiceCatalog.parseField. The filled builder goes to the package-private constructor, which
 * copies its values and flags once. a(writer), d() and toString then honour the same has-flags,
 * handing the catalog's own d() and a(writer) results to the writer.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Response with status (1), errorMessage (2) and one embedded ServiceCatalog (3). Instances come
 * only from parseFrom, because the builder has no setters.
 */
public final class ServiceMappingResponse extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the top-level reader and by every nested ServiceCatalog reader created in
     * parseFrom.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final ServiceCatalog serviceMapping;
    private final boolean hasServiceMapping;

    ServiceMappingResponse(ServiceMappingResponseBuilder builder) {
        this(builder, (byte) 0);
    }

    private ServiceMappingResponse(ServiceMappingResponseBuilder builder, byte unused) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.serviceMapping = builder.serviceMapping;
        this.hasServiceMapping = builder.hasServiceMapping;
    }

    public static ServiceMappingResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Exceptions from the reader or from nested parsing propagate, and nothing partial is
        // returned.
        net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        // Raised by each known case and reset after every field, so reader.f() is called exactly
        // for field numbers other than 1, 2 and 3.
        boolean handled = false;
        int fieldNumber = reader.e();
        ServiceMappingResponseBuilder builder;
        builder = new ServiceMappingResponseBuilder();

        // Stops at the first value from reader.e() that is not positive. Repeated status or error
        // fields overwrite earlier ones: for example, status 2 then 0 leaves 0 with hasStatus
        // true.
        for (; fieldNumber > 0; fieldNumber = reader.e()) {
            switch (fieldNumber) {
                case 1:
                    builder.status = reader.a();
                    builder.hasStatus = true;
                    handled = true;
                    break;
                case 2:
                    builder.errorMessage = reader.a_3.b();
                    builder.hasErrorMessage = true;
                    handled = true;
                    break;
                case 3:
                    Vector elements = reader.a(3);

                    // Each embedded message replaces the previous one; the last one is kept.
                    for (int index = 0; index < elements.size(); ++index) {
                        byte[] elementBytes = (byte[]) elements.elementAt(index);
                        ServiceCatalogBuilder mappingBuilder = ServiceCatalog.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a elementReader = new net.jarlehansen.protobuf.javame.input.a(elementBytes, tagHandler);

                        // Keeps calling ServiceCatalog.parseField with the next value from
                        // elementReader.e() until it returns false; all the work happens in the
                        // update step.
                        for (boolean more = true; more; more = ServiceCatalog.parseField(elementReader, mappingBuilder, elementReader.e())) {
                            ;
                        }

                        ServiceCatalog mapping = mappingBuilder.build();
                        builder.serviceMapping = mapping;
                        builder.hasServiceMapping = true;
                    }

                    // handled is true even when the Vector is empty, so reader.f() is not called
                    // for field 3 in that case and hasServiceMapping stays false.
                    handled = true;
                    break;
                default:
                    break;
            }

            if (!handled) {
                reader.f();
            }

            handled = false;
        }

        return new ServiceMappingResponse(builder);
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            writer.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            writer.a(2, this.errorMessage);
        }

        // With hasServiceMapping false nothing is passed for field 3. Otherwise the catalog's d()
        // value goes to the writer first, then the catalog writes itself into the same writer.
        if (this.hasServiceMapping) {
            writer.b(3, this.serviceMapping.d());
            this.serviceMapping.a(writer);
        }

    }

    public final ServiceCatalog getServiceMapping() {
        return this.serviceMapping;
    }

    @Override
    public final int d() {
        // Mirrors a(writer): status via sizeOfInt, the error text via a separate static call, and
        // the catalog via sizeOfEnum on its d() value.
        int size = 0;
        if (this.hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, this.status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }

        if (this.hasServiceMapping) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.serviceMapping.d());
        }

        return size;
    }

    @Override
    public final String toString() {
        String result = this.getClass().getName() + "(";
        if (this.hasStatus) {
            result = result + "status = " + this.status + "   ";
        }

        if (this.hasErrorMessage) {
            result = result + "errorMessage = " + this.errorMessage + "   ";
        }

        if (this.hasServiceMapping) {
            result = result + "serviceMapping = " + this.serviceMapping + "   ";
        }

        result = result + ")";
        return result;
    }
}
