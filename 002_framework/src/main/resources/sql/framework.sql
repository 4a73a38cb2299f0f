-- Tablas que esperan los DAO del framework.

-- Archivos binarios (TArchBinDAO, ArchivoFiscalizacionBean); num_id sale de la secuencia SEBLOBDATA1
CREATE TABLE t3621archbin (
  num_id        INTEGER NOT NULL PRIMARY KEY,
  fec_creacion  DATE,
  arc_datos     BLOB,
  cnt_tamanho   INTEGER,
  des_nombre    VARCHAR(200),
  num_idasoc    INTEGER,
  ind_sisorigen CHAR(2)
);

CREATE SEQUENCE SEBLOBDATA1;

-- Catalogos de parametros (ParamTablaDAO): num_param es el codigo del catalogo. Los lectores recortan
-- los espacios de los textos de largo fijo (CHAR).
CREATE TABLE t_param (
  num_param  VARCHAR(20) NOT NULL,
  cod_param  CHAR(10) NOT NULL,
  des_param  VARCHAR(60),
  des_corta  CHAR(30),
  des_siglas CHAR(10),
  PRIMARY KEY (num_param, cod_param)
);
