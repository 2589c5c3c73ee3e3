/*
 * Converts Dns among the API model, the core Dns and the Realm Dns row. Each method first returns
 * any target the context already holds for the same source, maps null to null, and registers the
 * new target before copying fields, so one source object yields one target within a context.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Dns;
import com.garvefen.core.models.DnsModel;

public class DnsMapperImpl implements DnsMapper {

    @Override
    public Dns bpcToCore(DnsModel model, CycleAvoidingMappingContext context) {
        Dns mappedInstance = context.getMappedInstance(model, Dns.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (model == null) {
            return null;
        }

        Dns dns = new Dns();
        context.storeMappedInstance(model, dns);

        // DnsModel has no active field, so active is not set here, and the added, updated and
        // deleted flags are not copied either.
        dns.setId(model.getId());
        dns.setName(model.getName());
        dns.setHostname(model.getHostname());
        dns.setType(model.getType());

        return dns;
    }

    @Override
    public com.lorrovia.bpc.repository.repoModels.Dns coreToRepo(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns mappedInstance = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.Dns.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (dns == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Dns repoDns = new com.lorrovia.bpc.repository.repoModels.Dns();
        context.storeMappedInstance(dns, repoDns);

        repoDns.setId(dns.getId());
        repoDns.setName(dns.getName());
        repoDns.setHostname(dns.getHostname());
        repoDns.setType(dns.getType());
        // coreToRepo and fromRepo both copy active, so the flag is carried in each direction
        // between core and Realm.
        repoDns.setActive(dns.getActive());

        return repoDns;
    }

    @Override
    public Dns fromRepo(com.lorrovia.bpc.repository.repoModels.Dns repoDns, CycleAvoidingMappingContext context) {
        Dns mappedInstance = context.getMappedInstance(repoDns, Dns.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoDns == null) {
            return null;
        }

        Dns dns = new Dns();
        context.storeMappedInstance(repoDns, dns);

        // fromRepo copies the same five fields coreToRepo writes, in the same order.
        dns.setId(repoDns.getId());
        dns.setName(repoDns.getName());
        dns.setHostname(repoDns.getHostname());
        dns.setType(repoDns.getType());
        dns.setActive(repoDns.getActive());

        return dns;
    }
}
